package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import t5.k_2;
import u5.a_2;

public final class ThreadLocalRandomSource extends a_2 {
    @Override public Random c() {
        // The generator belongs to the calling thread, so don't keep it for use on another thread.
        Random current = ThreadLocalRandom.current();
        k_2.d(current, "current()");
        return current;
    }
}
