package com.google.android.gms.ads.admanager;

/** Stand-in for the ads SDK, which is not served here: a banner request. */
public class AdManagerAdRequest {

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
