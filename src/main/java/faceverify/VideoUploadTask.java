/*
 * Reads a finished face video fully into memory on the calling thread, then uploads it through
 * OssUploader on a new thread, using the credentials of the current OSS config. The result is
 * posted to the main looper and handed to VideoUploadCallback.
 */
package faceverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veldavan.face.config.OSSConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import encoding.FileNames;
import facecore.AppContextHolder;
import oss.OssUploader;

/** Uploads the recorded video <filesDir>/<fileBaseName>.mp4 to the object store on a background thread. */
public class VideoUploadTask {
    public final Context context;
    public final String fileBaseName;
    public final VideoUploadCallback callback;

    public VideoUploadTask(Context context, String fileBaseName, VideoUploadCallback callback) {
        this.context = context;
        this.fileBaseName = fileBaseName;
        this.callback = callback;
    }

    /** Throws when there is no video or no OSS config; the result comes to the callback on the main looper. */
    public void start() throws IOException {
        // Read here, before the thread starts, so a missing file makes start() fail at once rather
        // than on the worker.
        final byte[] data = Files.readAllBytes(new File(context.getFilesDir(), fileBaseName + ".mp4").toPath());
        final OSSConfig c = AppContextHolder.getInstance().getOssConfig();
        // The object name is built by FileNames.build from the config's file name prefix, the base
        // name and the mp4 extension.
        final String objectName = FileNames.build(c.FileNamePrefix, fileBaseName, "mp4");
        new Thread(() -> {
            // The config reference is captured in start(), so storing a new OSS config on the
            // holder later doesn't affect this upload.
            final OssUploader.UploadResult result = OssUploader.upload(c.OssEndPoint, c.AccessKeyId, c.AccessKeySecret,
                    c.SecurityToken, c.BucketName, objectName, data);
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }).start();
    }
}
