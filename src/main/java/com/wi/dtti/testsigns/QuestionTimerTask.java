package com.wi.dtti.testsigns;

import j5.a_2;

import java.util.TimerTask;

import t5.n_2;

/**
 * Hands each tick of the shared counter to a_2.b as a CounterTick.
 */
public final class QuestionTimerTask extends TimerTask {

    public void run() {
        // Every run uses the same counter, so ticks accumulate across runs.
        a_2.b(false, false, null, null, 0, new CounterTick(counter, activity), 31, null);
    }

    public QuestionTimerTask(n_2 counter, TrafficSignTestActivity activity) {
        this.counter = counter;
        this.activity = activity;
    }

    final n_2 counter;
    final TrafficSignTestActivity activity;
}
