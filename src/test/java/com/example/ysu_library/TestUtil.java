/*
 * Helpers for tests whose results reach the main looper from other threads. Each helper polls a
 * condition, runs the looper and then sleeps, and finally asserts the condition.
 */
package com.example.ysu_library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: waits for what RxJava's io thread brings to the main looper. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Idles the main looper with short sleeps until the condition holds (at most about 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms sleep give the 10 s ceiling. A condition that already holds
        // returns at once, without idling. idle runs only tasks that are due now, so delayed posts
        // never run here.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("waited 10 s in vain", condition.getAsBoolean());
    }

    /** As waitFor, the main looper's clock moving on 50 ms a round, so posted delays elapse. */
    public static void waitWithClock(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // idleFor moves the looper clock 50 ms on each round, so over 200 rounds up to 10 s of
            // posted delays fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so success on the last round still
        // passes.
        assertTrue("waited 10 s in vain", condition.getAsBoolean());
    }
}
