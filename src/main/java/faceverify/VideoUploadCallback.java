/*
 * Receives an upload result and passes it on to the TaskHolder.
 */
package faceverify;

import face.TaskHolder;
import oss.OssUploader;

/** Keeps the video upload result on the task holder and lets the flow go on (902). */
public class VideoUploadCallback {
    public final TaskHolder taskHolder;

    public VideoUploadCallback(TaskHolder taskHolder) {
        this.taskHolder = taskHolder;
    }

    public void onResult(OssUploader.UploadResult result) {
        // Stored before onError(902), so whatever handles 902 already finds the result on the
        // holder.
        taskHolder.uploadResult = result;
        taskHolder.onError(902);
    }
}
