package q2;

/** Stand-in for the ads SDK, which is not served here: told when its start-up is done. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
