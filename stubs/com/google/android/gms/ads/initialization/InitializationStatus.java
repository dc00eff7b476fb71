package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK, which is not served here: the state of its start-up. */
public class InitializationStatus {
}
