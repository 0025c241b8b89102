package com.elsanix.uzou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Runs the main looper (and its clock) while the app's background requests to the back-end stand-in finish. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether another thread still runs the app's code or the HTTP client's. */
    public static boolean requestsInFlight() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> e.getKey() != Thread.currentThread())
                .anyMatch(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.lidroid.")
                        || f.getClassName().startsWith("com.elsanix.uzou.")));
    }

    /**
     * Waits until no request of the app is in flight and the main looper has run what the requests
     * posted, so that no answer reaches the next test. Call it before stopping the stand-in.
     */
    public static void settle() {
        for (int quiet = 0; quiet < 3; ) {
            quiet = requestsInFlight() ? 0 : quiet + 1;
            waitUntil(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
