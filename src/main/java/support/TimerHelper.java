/*
 * Thin wrapper for a one-shot delayed task.
 */
package support;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerHelper {

    /** Runs task once after delayMs on a new timer thread; the caller cancels the returned timer. */
    public static Timer startTimer(long delayMs, TimerTask task) {
        // Daemon timer thread, so a pending task does not by itself keep the JVM running.
        Timer timer = new Timer(true);
        timer.schedule(task, delayMs);
        return timer;
    }
}
