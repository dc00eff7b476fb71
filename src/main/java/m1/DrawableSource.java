package m1;

import android.graphics.drawable.Drawable;

/**
 * Hands out a drawable.
 */
public interface DrawableSource {
    /**
     * The interface fixes no caching: a call may hand out the same drawable or a new one.
     */
    Drawable get();
}
