/*
 * Tools for tests on Robolectric's paused main looper. await repeatedly runs the tasks queued on
 * that looper and checks a condition, sleeping between tries so other threads can post more work,
 * and fails after five seconds. set writes a private field, or a static one when given a Class,
 * for resetting state.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waiting on the paused main looper for work that other threads post to it, and static state. */
public final class Robo {
    private Robo() {
    }

    /** Idles the main looper until the condition holds; fails after five seconds. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked right after each idle and before the deadline, so a result that
        // arrives late is still seen once more before the wait fails.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs every task queued on the main looper so far, including those other threads
            // posted since the last try.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep leaves time for background threads to post their results before
                // the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets a field of an object, or a static field when target is a Class. */
    public static void set(Object target, String name, Object value) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            // getDeclaredField looks only at that exact class, not its superclasses; a missing
            // field fails the test.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A static field takes null as its target. Example: set(GCSDKAd.class, "INST", null)
            // clears that class's instance.
            field.set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
