package com.wi.dtti.testsigns;

import f5.q_2;

import s5.a_2;

import t5.l_2;
import t5.n_2;

final class CounterTick extends l_2 implements a_2 {

    CounterTick(n_2 counter, TrafficSignTestActivity activity) {
        super(0);
        this.counter = counter;
        this.activity = activity;
    }

    public Object a() {
        tick();
        return q_2.a;
    }

    public final void tick() {
        // Decrements only while positive, so the counter stays at zero once it gets there.
        if (this.counter.e > 0) {
            counter.e = counter.e - 1;
        }

        // At zero the timer stops and a single message advances the question through the
        // activity's handler.
        if (this.counter.e <= 0) {
            this.activity.stopTimer();
            TrafficSignTestActivity.getTimerHandler(this.activity).obtainMessage(TIMER_EXPIRED).sendToTarget();
        }

    }

    private static final int TIMER_EXPIRED = 1;
    final n_2 counter;
    final TrafficSignTestActivity activity;
}
