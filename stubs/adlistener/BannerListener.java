package adlistener;

/** Stand-in for the ads SDK, which is not served here: told when a banner has loaded. */
public class BannerListener {
    public void onAdLoaded() {
    }
}
