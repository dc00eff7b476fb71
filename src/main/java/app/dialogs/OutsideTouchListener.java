/*
 * Forwards touches that fall outside a dialog's content area to the dialog as a separate event.
 * The content rectangle is rebuilt on every touch from the stored bounds origin plus the content
 * view's current position. Touches inside it return false so normal handling continues.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

    private final Dialog dialog;

    private final int left;

    private final int top;

    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect bounds) {
        this.dialog = dialog;
        left = bounds.left;
        top = bounds.top;
        // Read once from the dialog's context and used only by the older-platform branch below.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final View content = view.findViewById(android.R.id.content);
        // Example: bounds.left 20 and a content left of 10 give a left edge of 30, and a width of
        // 100 gives a right edge of 130.
        final int left = this.left + content.getLeft();
        final int right = left + content.getWidth();
        final int top = this.top + content.getTop();
        final int bottom = top + content.getHeight();
        final RectF contentRect = new RectF(left, top, right, bottom);
        if (contentRect.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The copy is rewritten below, so the event passed in stays unchanged.
        final MotionEvent original = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // On API below 28 this action is overwritten with ACTION_DOWN by the next block.
            original.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Before API 28, send a down event placed beyond the touch slop outside the window.
            original.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 8 the copy lands at (-9, -9), one pixel past the slop.
            final int offset = -touchSlop - 1;
            original.setLocation(offset, offset);
        }
        view.performClick();
        return dialog.onTouchEvent(original);
    }
}
