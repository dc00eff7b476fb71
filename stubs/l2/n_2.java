package l2;

import android.content.Context;

/** Stand-in for the ads SDK's start-up, which is not served here: there is nothing to start. */
public class n_2 {
    /** Initialises the SDK and tells the listener it is done. */
    public static void a(Context context, q2.c_2 listener) {
        listener.a(new q2.b_2());
    }
}
