package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the ads SDK's start-up, which is not served here: there is nothing to start. */
public class MobileAds {
    /** Tells the listener at once that start-up is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called at once inside initialize, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
