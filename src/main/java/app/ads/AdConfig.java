package app.ads;

public abstract class AdConfig {

    /**
     * The practice test's time limit: 2,700,000 ms, i.e. 45 minutes.
     */
    public static int examDurationMillis = 1000 * 60 * 45;
    /**
     * shouldShowAd compares against this minute value.
     */
    public static int adIntervalMinutes = 60;

}
