package u2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import l2.f_2;
import l2.k_2;

/**
 * Stand-in for the ads SDK's interstitial, which is not served here. Loading delivers an ad on
 * the main thread; showing it draws nothing and reports it shown, then dismissed.
 */
public class a_2 {

    private k_2 callback;

    /** Loads an interstitial for the unit and hands it to the callback. */
    public static void a(Context context, String unitId, f_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    /** Sets the callback told what the shown ad does. */
    public void b(k_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.d();
            callback.a();
        }
    }
}
