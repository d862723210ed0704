/*
 * Writes the raw bytes of each collected face frame back to back into one cache file on a new
 * thread, then reports the file path and frame count to the FaceVerifyCallback. The faceInfos JSON
 * is parsed only inside that thread, so a parse error lands in the catch just as a write error
 * does.
 */
package faceverify;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceInfo;

import java.io.File;
import java.io.FileOutputStream;

import facecore.AppContextHolder;
import runtime.SharedConfig;
import verify.FaceVerifyCallback;

/**
 * Writes the collected frames, one after another as raw bytes, to <cacheDir>/faceCollect_<tag>.yuv on a
 * background thread, then hands the file and the frame count to the callback (on that thread).
 */
public class FaceCollectRequest {
    public final String faceInfos;
    public final String tag;
    public final FaceVerifyCallback callback;
    public int rotation, width, height;
    public SharedConfig config;

    public FaceCollectRequest(String faceInfos, String tag, FaceVerifyCallback callback) {
        this.faceInfos = faceInfos;
        this.tag = tag;
        this.callback = callback;
    }

    public void send() {
        new Thread(() -> {
            String path = null;
            int frames = 0;
            // The same tag gives the same file name, and FileOutputStream truncates it, so a later
            // send replaces the earlier file.
            File file = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "faceCollect_" + tag + ".yuv");
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (ToygerFaceInfo info : JSON.parseArray(faceInfos, ToygerFaceInfo.class)) {
                    out.write(info.frame.data);
                    frames++;
                }
                // path is set only after every frame is written; on any failure it stays null
                // while frames keeps the number written so far.
                path = file.getPath();
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
            }
            // Called once on the worker thread when the try ends, whether writing succeeded or
            // failed.
            callback.onVideo(path, frames);
        }).start();
    }
}
