/*
 * Turns single taps on a RecyclerView into item-click callbacks: each touch event the RecyclerView
 * offers for interception goes through a gesture detector, and a completed single tap sends the
 * child view under the touch point and its adapter position to the listener.
 */
package app.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener extends RecyclerView.SimpleOnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public RecyclerTapListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Because onSingleTapUp returns true, the detector reports true only on the up event of a
        // single tap, so scrolls and other gestures are not claimed here.
        if (gestureDetector.onTouchEvent(e)) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (listener != null && childView != null) {
                // The position comes from getChildAdapterPosition and may be
                // RecyclerView.NO_POSITION (-1) while the adapter is changing; the listener
                // receives it unchanged.
                listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            return true;
        }
        return false;
    }
}
