/*
 * Runs on the main looper after OssUploader.start. It stores the full list on the task and logs
 * successes over total, such as "2/3" when one of three failed.
 */
package upload;

import com.veldavan.face.log.RecordService;

import java.util.List;

import oss.OssUploader;

/** Hands the upload results to the task and records how many objects were stored. */
public class UploadResultCallback implements OssUploader.Callback {
    public final VerifyUploadTask task;

    public UploadResultCallback(VerifyUploadTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(List<OssUploader.UploadResult> results) {
        int ok = 0;
        for (OssUploader.UploadResult r : results) {
            if (r.success) {
                ok++;
            }
        }
        // Failed uploads stay in the list with success false.
        task.results = results;
        RecordService.getInstance().recordEvent(2, "VerifyTask", "uploadOSS", ok + "/" + results.size());
    }
}
