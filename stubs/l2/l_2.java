package l2;

/** Stand-in for the ads SDK, which is not served here: why an ad failed to load. */
public class l_2 {

    private final String message;

    public l_2(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String c() {
        return message;
    }
}
