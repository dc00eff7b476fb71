/*
 * Abstract animatable drawable that also requires a running-state query and explicit frame
 * selection.
 */
package app.drawables;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawableBase extends Drawable implements Animatable {
    public abstract boolean isAnimating();

    public abstract void setFrameIndex(int frameIndex);
}
