/*
 * Holds one non-null drawable and hands out a fresh instance built from its constant state on each
 * get, so callers never receive the wrapped object itself.
 */
package app.drawables;

import android.graphics.drawable.Drawable;

import m1.DrawableSource;

public abstract class DrawableWrapper implements DrawableSource {

    protected final Drawable drawable;

    public DrawableWrapper(Drawable drawable) {
        if (drawable == null) throw new NullPointerException("Drawable must not be null!");

        this.drawable = drawable;
    }

    @Override
    public final Drawable get() {
        return drawable.getConstantState().newDrawable();
    }
}
