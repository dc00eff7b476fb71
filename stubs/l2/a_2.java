package l2;

/** Stand-in for the ads SDK, which is not served here: why an ad failed to show. */
public class a_2 {
}
