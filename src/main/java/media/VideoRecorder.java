/*
 * Holds the video encoder and hands the stop over to the main thread.
 */
package media;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunnable;

/** Face video recording: stopping signals the end of input to the encoder on the main thread. */
public class VideoRecorder {
    public static class Encoder {
        public MediaCodec codec;
    }

    public final Encoder encoder = new Encoder();
    /**
     * Bound to the main looper explicitly, so the recorder can be built on any thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void stop() {
        // TaskRunnable code 16 runs later on the main thread, not inside this call.
        handler.post(new TaskRunnable(16, this));
    }
}
