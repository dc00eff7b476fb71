/*
 * Lists the traffic sign categories in a RecyclerView with a banner ad, and opens the detail pager
 * for a tapped category. A tap goes from the adapter's one-argument callback through
 * onCategoryClicked to startSignDetail. startSignDetail passes the position as an int extra, which
 * the detail screen reads under the same key. The banner is loaded in onCreate, paused in onPause,
 * and shown or hidden again on each onResume.
 */
package com.wi.dtti.signs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SignCategoryAdapter;

import app.ads.AppUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.wi.dtti.signs.details.SignDetailActivity;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import com.wi.dtti.R;

import kotlin.jvm.internal.Lambda;

/**
 * Shows the list of traffic sign categories to choose from.
 */
public final class TrafficSignsActivity extends AppCompatActivity {

    /**
     * The lifecycle callbacks check for null before using the banner.
     */
    private AdManagerAdView adView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_signs);

        adView = findViewById(R.id.ad_view_signs);
        AppUtils.loadBannerAd(this, adView);

        // The list is looked up through the view cache. setHasFixedSize tells the RecyclerView
        // that item changes never alter its own size, so it can skip relayout.
        RecyclerView list = (RecyclerView) findCachedView(R.id.signs_list);
        list.setHasFixedSize(true);

        // Passed to the adapter as a one-argument callback: invoke receives the boxed position,
        // unwraps it and returns the shared unit value.
        final class CategoryClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
            CategoryClickListener() {
                // The arity passed to Lambda is 1, matching the single boxed position that invoke
                // receives.
                super(1);
            }
            public final void onCategorySelected(int i) {
                TrafficSignsActivity.onCategoryClicked(TrafficSignsActivity.this, i);
            }

            @Override
            public Object invoke(Object o) {
                onCategorySelected(((Number) o).intValue());
                return Unit.INSTANCE;
            }
        }

        list.setAdapter(new SignCategoryAdapter(this, new CategoryClickListener()));
        list.setLayoutManager(new LinearLayoutManager(this));

    }

    public static final void onCategoryClicked(TrafficSignsActivity activity, int category) {
        activity.startSignDetail(category);
    }

    private final void startSignDetail(int category) {
        Intent intent = new Intent(this, SignDetailActivity.class);

        Bundle bundle = new Bundle();
        // This key must match the one SignDetailActivity reads, where the value is treated as a
        // category and mapped to that category's first sign.
        bundle.putInt("SELECTED_TRAFFIC_SIGN_CATEGORY", category);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Visibility is decided again on every resume, so a change in whether ads should show
        // takes effect when the user returns; a hidden banner is not resumed.
        if (AppUtils.shouldShowAd(this)) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }

            if (adView != null) {
                adView.resume();
            }
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the view with the given id and caches hits in viewCache under the boxed id. A null
     * lookup is not stored, so a missing view is searched for again on the next call.
     */
    public View findCachedView(int i) {
        Map map = viewCache;
        View view = (View) map.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                map.put(i, view);
            } 
        }
        return view;
    }    
    public Map viewCache = new LinkedHashMap();
}
