package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import adlistener.BannerListener;
import adrequest.BannerRequest;

/**
 * Stand-in for the ads SDK's banner view, which is not served here. Loading shows a plain grey
 * "Ad" placeholder on the next turn of the main thread and tells the listener; nothing is fetched.
 */
public class AdManagerAdView extends TextView {

    private BannerListener listener;

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Loads the banner. */
    public void e(BannerRequest request) {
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

    /** Destroys the banner. */
    public void a() {
        setText("");
    }

    /** Pauses the banner. */
    public void c() {
    }

    /** Resumes the banner. */
    public void d() {
    }
}
