/*
 * Exercises four helpers on Robolectric: resource lookup, a wrapper that hands out drawable
 * copies, a random source tied to the calling thread, and a listener that cancels a dialog on
 * outside touches. The dialog test runs the main looper before touching, so that the view
 * positions it reads are laid out.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.dialogs.OutsideTouchListener;
import app.drawables.DrawableWrapper;
import app.random.ThreadLocalRandomSource;
import app.resources.ResourceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadLocalRandom;

/** The helpers the app carries: resources, drawables, random numbers and dialog touches. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourceLookupLoadsDrawablesAndColours() {
        // The badge resource is expected to report an intrinsic width of 64, and the colour list's
        // default colour must equal the plain colour read from the same id.
        Drawable badge = ResourceLookup.getDrawable(context, R.drawable.badge_type_a);
        assertEquals(64, badge.getIntrinsicWidth());
        assertEquals(context.getColor(R.color.primary),
                ResourceLookup.getColorStateList(context, R.color.primary).getDefaultColor());
    }

    @Test
    public void drawableWrapperHandsOutNewCopies() {
        ColorDrawable red = new ColorDrawable(Color.RED);
        // The wrapper is built through an empty anonymous subclass; each get() must return a new
        // drawable, distinct from the source and from the previous call, that keeps the source's
        // colour.
        DrawableWrapper wrapper = new DrawableWrapper(red) {
        };
        Drawable first = wrapper.get();
        assertNotSame(red, first);
        assertNotSame(first, wrapper.get());
        assertEquals(Color.RED, ((ColorDrawable) first).getColor());
        // A null source is expected to fail when the wrapper is constructed, not on a later get().
        assertThrows(NullPointerException.class, () -> new DrawableWrapper(null) {
        });
    }

    @Test
    public void randomSourceUsesTheCallingThreadsGenerator() {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        assertSame(ThreadLocalRandom.current(), source.getImpl());
        for (int i = 0; i < 100; i++) {
            // The bounds are lower-inclusive and upper-exclusive, so over 100 draws every value
            // must fall in 5 to 9.
            int value = source.nextInt(5, 10);
            assertTrue(value >= 5 && value < 10);
        }
    }

    @Test
    public void outsideTouchReachesTheDialog() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        TextView text = new TextView(dialog.getContext());
        text.setText("Leave the test?");
        dialog.setContentView(text);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(0, 0, 0, 0));
        long now = SystemClock.uptimeMillis();
        // Aims at the centre of the content view, for example left 0 and width 200 give x = 100,
        // which counts as inside.
        float x = content.getLeft() + content.getWidth() / 2f;
        float y = content.getTop() + content.getHeight() / 2f;

        assertFalse(listener.onTouch(decor, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0)));
        assertTrue(dialog.isShowing());
        // A touch at (-20, -20) lies outside the content, so the listener consumes it and the
        // dialog, set to cancel on outside touches, is dismissed.
        assertTrue(listener.onTouch(decor, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -20, -20, 0)));
        assertFalse(dialog.isShowing());
    }
}
