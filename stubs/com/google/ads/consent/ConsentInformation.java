package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Stand-in for the consent SDK, which is not served here. There is no consent server: the status
 * is the one stored in the app's preferences, UNKNOWN until setConsentStatus stores a choice.
 */
public class ConsentInformation {

    private static final String KEY = "consent_status";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers with the stored status on the main thread. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Publisher ids are ignored.
        final ConsentStatus status = getConsentStatus();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    /** The location is always unknown here. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true, unlike the SDK, which looks the location up.
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, status.name()).apply();
    }

    ConsentStatus getConsentStatus() {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, ConsentStatus.UNKNOWN.name());
        return ConsentStatus.valueOf(stored);
    }
}
