/*
 * Forwards each collected face file path and its type, unchanged, to uploadFaceCollect of the
 * BackgroundTask fixed at construction.
 */
package verify;

import app.jpush.BackgroundTask;

/** Passes the written face-collect file on to the task's upload. */
public class FaceVerifyCallback {
    public final BackgroundTask task;

    public FaceVerifyCallback(BackgroundTask task) {
        this.task = task;
    }

    public void onVideo(String path, int type) {
        task.uploadFaceCollect(path, type);
    }
}
