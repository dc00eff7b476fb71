package com.google.ads.mediation;

/** Stand-in for the ads SDK's mediation adapter type, which is not served here; nothing calls it. */
public interface MediationAdapter {
}
