package app.ads;

public abstract class AdConfig {

    /**
     * Equals 2,700,000 ms, i.e. 45 minutes.
     */
    public static int adIntervalMillis = 1000 * 60 * 45;
    /**
     * shouldShowAd compares against this minute value.
     */
    public static int adIntervalMinutes = 60;

}
