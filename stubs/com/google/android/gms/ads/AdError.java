package com.google.android.gms.ads;

/** Stand-in for the ads SDK, which is not served here: why an ad failed to show. */
public class AdError {
}
