package com.google.ads.consent;

/** Stand-in for the consent SDK, which is not served here: told the current status or an error. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
