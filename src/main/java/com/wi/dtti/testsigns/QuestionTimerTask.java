package com.wi.dtti.testsigns;

import java.util.TimerTask;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Ref;

/**
 * Runs each tick of the shared counter as a CounterTick on a new thread.
 */
public final class QuestionTimerTask extends TimerTask {

    public void run() {
        // Every run uses the same counter, so ticks accumulate across runs.
        ThreadsKt.thread(true, false, null, null, -1, new CounterTick(counter, activity));
    }

    public QuestionTimerTask(Ref.IntRef counter, TrafficSignTestActivity activity) {
        this.counter = counter;
        this.activity = activity;
    }

    final Ref.IntRef counter;
    final TrafficSignTestActivity activity;
}
