package com.wi.dtti.testsigns;

import android.widget.ProgressBar;

import f5.q_2;

import res.Ids;

import s5.a_2;

import t5.l_2;

/**
 * Counts one second down, updates the progress bar and advances when the time is up.
 */
final class CountdownTick extends l_2 implements a_2 {

    CountdownTick(TrafficSignTestActivity activity) {
        super(0);
        this.activity = activity;
    }

    public Object a() {
        tick();
        return q_2.a;
    }

    public final void tick() {
        // Never goes below zero, so the bar bottoms out at 0 instead of showing a negative value.
        if (TrafficSignTestActivity.getSecondsLeft(activity) > 0) {
            TrafficSignTestActivity.setSecondsLeft(activity, TrafficSignTestActivity.getSecondsLeft(activity) - 1);
        }

        // Stops the timer before posting, so only one expiry message is sent per countdown.
        if (TrafficSignTestActivity.getSecondsLeft(activity) <= 0) {
            activity.stopTimer();
            TrafficSignTestActivity.getTimerHandler(activity).obtainMessage(TIMER_EXPIRED).sendToTarget();
        }

        ((ProgressBar) activity.findCachedView(Ids.time_progress))
                .setProgress(TrafficSignTestActivity.getSecondsLeft(activity) * 10);
    }

    private static final int TIMER_EXPIRED = 1;
    final TrafficSignTestActivity activity;
}
