/*
 * Runs one second of the per-question countdown. It lowers the activity's seconds left, but never
 * below zero. At zero it stops the timer and posts a message to the activity's handler, which
 * advances the question. The progress bar then shows seconds times ten: 10 seconds left gives 100,
 * and 3 gives 30.
 */
package com.wi.dtti.testsigns;

import android.widget.ProgressBar;

import kotlin.Unit;

import com.wi.dtti.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Counts one second down, updates the progress bar and advances when the time is up.
 */
final class CountdownTick extends Lambda implements Function0 {

    CountdownTick(TrafficSignTestActivity activity) {
        super(0);
        this.activity = activity;
    }

    public Object invoke() {
        tick();
        return Unit.INSTANCE;
    }

    public final void tick() {
        if (TrafficSignTestActivity.getSecondsLeft(activity) > 0) {
            TrafficSignTestActivity.setSecondsLeft(activity, TrafficSignTestActivity.getSecondsLeft(activity) - 1);
        }

        if (TrafficSignTestActivity.getSecondsLeft(activity) <= 0) {
            activity.stopTimer();
            TrafficSignTestActivity.getTimerHandler(activity).obtainMessage(TIMER_EXPIRED).sendToTarget();
        }

        ((ProgressBar) activity.findCachedView(R.id.time_progress))
                .setProgress(TrafficSignTestActivity.getSecondsLeft(activity) * 10);
    }

    private static final int TIMER_EXPIRED = 1;
    final TrafficSignTestActivity activity;
}
