package q2;

/** Stand-in for the ads SDK, which is not served here: the state of its start-up. */
public class b_2 {
}
