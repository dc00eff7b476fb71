package com.google.ads.consent;

/** Stand-in for the consent SDK, which is not served here: the user's choice on ad personalisation. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
