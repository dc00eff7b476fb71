package l2;

/** Stand-in for the ads SDK, which is not served here: told what a full-screen ad did. */
public abstract class k_2 {
    /** Dismissed. */
    public void a() {
    }

    /** Failed to show. */
    public void b(a_2 adError) {
    }

    /** Shown. */
    public void d() {
    }
}
