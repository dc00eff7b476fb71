package com.google.android.gms.ads;

/** Stand-in for the ads SDK, which is not served here: told when a banner has loaded. */
public class AdListener {
    public void onAdLoaded() {
    }
}
