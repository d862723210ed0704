/*
 * Polls a condition while running the Robolectric main looper, so work that other threads post
 * back gets run between checks.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The one wait of the tests: servers, card and relay answer from their own threads. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper, moving its clock on by step each pass, until the condition holds (asked once a pass); tells if it held. */
    public static boolean await(BooleanSupplier condition, long stepMillis) throws InterruptedException {
        boolean done = condition.getAsBoolean();
        // At most 500 passes, each sleeping 10 ms so those threads can progress, so a false answer
        // takes about five seconds or more.
        for (int i = 0; i < 500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(10);
            done = condition.getAsBoolean();
        }
        // One more idle after the loop, so tasks posted by the last step run before the caller
        // reads state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
        return done;
    }
}
