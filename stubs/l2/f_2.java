package l2;

/** Stand-in for the ads SDK, which is not served here: an ad request. */
public class f_2 {

    /** Builder of the request. */
    public static class a_2 {
        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
