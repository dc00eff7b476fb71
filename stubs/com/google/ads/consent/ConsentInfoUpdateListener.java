package com.google.ads.consent;

/** Stand-in for the consent SDK: b() gets the current status, a() an error. */
public interface ConsentInfoUpdateListener {
    void b(ConsentStatus consentStatus);

    void a(String errorDescription);
}
