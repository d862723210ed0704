/*
 * Plain data holder; results stays null until UploadResultCallback sets it after the uploads
 * finish.
 */
package upload;

import java.util.List;

import oss.OssUploader;
import oss.UploadFile;

/** Verify material to put into the object store (TaskRunnable mode 3) and, once done, the results. */
public class VerifyUploadTask {
    public UploadContent uploadContent;
    public List<OssUploader.UploadResult> results;

    public static class UploadContent {
        public List<UploadFile> files;
        public boolean includeExtraFiles;
        public List<UploadFile> extraFiles;
    }
}
