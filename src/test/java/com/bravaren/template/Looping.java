package com.bravaren.template;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until background work (AsyncTasks, threads, the stand-in servers' answers)
 * has shown its result.
 */
public final class Looping {

    /**
     * Polls up to 500 times, 20 ms apart, so background work has about ten seconds of real time
     * before the test fails.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 500) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
