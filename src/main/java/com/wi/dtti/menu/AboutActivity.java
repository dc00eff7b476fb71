/*
 * Shows an about screen with the app's version name and a floating button that opens an email
 * chooser for feedback. onCreate wires both after inflating the layout, looking views up through
 * findCachedView, which stores findViewById results in viewCache. The home arrow finishes the
 * activity.
 */
package com.wi.dtti.menu;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.LinkedHashMap;
import java.util.Map;

import com.wi.dtti.R;

public final class AboutActivity extends AppCompatActivity {
    /**
     * Keys are boxed view ids. Only non-null lookups are stored, so an id absent from the layout
     * is searched again on every call.
     */
    public Map viewCache = new LinkedHashMap();

    public AboutActivity() {
    }

    /**
     * Falls back to "0.1" when the package manager cannot find this app's own package name.
     */
    private final String getVersionName() {
        String string;
        try {
            PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            string = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e("AboutActivity", String.valueOf(ex.getMessage()));
            string = "0.1";
        }

        return string;
    }

    /**
     * Builds a SENDTO intent with a mailto URI. The address and subject are passed through
     * Uri.encode so spaces or '&' in the subject do not break the query part. The intent is
     * wrapped in a chooser so the user picks the mail app.
     */
    private static final void sendFeedbackEmail(AboutActivity activity, View v) {
        String toAddress = activity.getResources().getString(R.string.email_address);
        String subject = activity.getResources().getString(R.string.email_subject);
        String emailChooserText = activity.getResources().getString(R.string.email_chooser_text);
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + Uri.encode(toAddress) + "?subject=" + Uri.encode(subject)));
        activity.startActivity(Intent.createChooser(intent, emailChooserText));
    }

    /**
     * The first call for an id performs the real lookup; later calls return the same View object
     * from the map.
     */
    public View findCachedView(int id) {
        Map cache = this.viewCache;
        Object view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }

        return (View) view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
		ActionBar ab = this.getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}
        TextView versionView = (TextView) this.findCachedView(R.id.version_text);
        versionView.setText(this.getVersionName());
        ((FloatingActionButton) this.findCachedView(R.id.feedback_button)).setOnClickListener((view) -> {
            sendFeedbackEmail(this, view);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back = false;
        // The up arrow only finishes, returning to whatever activity lies below in the task; any
        // other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            back = true;
        } else {
            back = super.onOptionsItemSelected(item);
        }
        return back;
    }
}
