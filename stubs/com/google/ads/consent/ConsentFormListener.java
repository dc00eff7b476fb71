package com.google.ads.consent;

/** Stand-in for the consent SDK: c() loaded, d() opened, b() error, a() closed with a choice. */
public interface ConsentFormListener {
    void c();

    void d();

    void b(String errorDescription);

    void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
