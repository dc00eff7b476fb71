package u2;

import l2.l_2;

/** Stand-in for the ads SDK, which is not served here: told how loading an interstitial went. */
public abstract class b_2 {
    /** Failed to load. */
    public void a(l_2 loadAdError) {
    }

    /** Loaded: the ad is an a_2. */
    public void b(Object ad) {
    }
}
