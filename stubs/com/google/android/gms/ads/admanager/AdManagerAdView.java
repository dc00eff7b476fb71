package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ads SDK's banner view, which is not served here. Loading shows a plain grey
 * "Ad" placeholder on the next turn of the main thread and tells the listener; nothing is fetched.
 */
public class AdManagerAdView extends TextView {

    private AdListener listener;

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdManagerAdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                setTextColor(Color.DKGRAY);
                setText("Ad");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        setText("");
    }

    /**
     * Empty; the SDK pauses ad refreshing here.
     */
    public void pause() {
    }

    public void resume() {
    }
}
