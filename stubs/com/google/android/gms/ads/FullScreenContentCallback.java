package com.google.android.gms.ads;

/** Stand-in for the ads SDK, which is not served here: told what a full-screen ad did. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
