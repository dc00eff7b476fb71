/*
 * Lowers a shared counter by one per call. Once the counter is zero, it stops the activity's timer
 * and posts a message to the handler, which advances the question. With the counter started at 2
 * by startTimer, the first call leaves 1 and the second reaches 0 and advances.
 */
package com.wi.dtti.testsigns;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class CounterTick extends Lambda implements Function0 {

    CounterTick(Ref.IntRef counter, TrafficSignTestActivity activity) {
        super(0);
        this.counter = counter;
        this.activity = activity;
    }

    public Object invoke() {
        tick();
        return Unit.INSTANCE;
    }

    public final void tick() {
        if (this.counter.element > 0) {
            counter.element = counter.element - 1;
        }

        if (this.counter.element <= 0) {
            this.activity.stopTimer();
            TrafficSignTestActivity.getTimerHandler(this.activity).obtainMessage(TIMER_EXPIRED).sendToTarget();
        }

    }

    private static final int TIMER_EXPIRED = 1;
    final Ref.IntRef counter;
    final TrafficSignTestActivity activity;
}
