/*
 * Owns a MediaRecorder and stops it either at once or later on the main thread.
 */
package media;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunnable;

/** An audio/video recording; stop() releases the recorder (throws when it never started). */
public class RecorderTask {
    public MediaRecorder recorder;

    public void stop() {
        MediaRecorder stopping = recorder;
        // Cleared before stopping, so the field no longer refers to this recorder even when stop()
        // throws.
        recorder = null;
        try {
            stopping.stop();
        } finally {
            // release() runs even when stop() throws, and the exception still reaches the caller.
            stopping.release();
        }
    }

    public void stopLater() {
        // Posts TaskRunnable code 17 with this task to the main looper; the call returns before
        // anything runs.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(17, this));
    }
}
