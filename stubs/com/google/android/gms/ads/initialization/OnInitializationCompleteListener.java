package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK, which is not served here: told when its start-up is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
