/*
 * Runs one of six kinds of deferred work, chosen by taskType, using three untyped slots whose
 * meaning changes per type. Type 0 answers a callback and clears the channel's pending result.
 * Type 1 forwards two strings to the verify result callback. Type 2 sends collected face frames,
 * or uploads the collect material to OSS when there are none. Type 3 runs a Callable and posts its
 * result to a Handler, and type 4 closes a database and replies. The default starts a view
 * animation. Each slot must hold the type its case casts it to.
 */
package app.jpush;

import verify.FaceVerifyCallback;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.IVerifyResultCallBack;
import com.veldavan.toyger.base.face.ToygerPairFaceInfo;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import facecore.AppContextHolder;
import face.TaskHolder;
import face.TaskRunnable;
import faceverify.FaceCollectRequest;
import faceverify.FaceInfoSerializer;
import util.FileUtils;
import support.ViewCallback;
import plugin.ResultCallback;
import async.ResultHolder;
import encoding.FileNames;
import oss.OssUploader;
import runtime.ResultRunnable;
import runtime.SharedConfig;
import database.DatabaseHandle;
import database.DatabaseRegistry;
import view.ViewAnimator;
import view.ViewTarget;

public final class BackgroundTask implements Runnable {
    public final int taskType;
    /**
     * The slots are not final, so a type 3 task built with the no-argument constructor can be
     * filled in afterwards.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * The argument order differs from the slot order: third comes first and taskType comes last.
     */
    public BackgroundTask(Object third, Object first, Object second, int taskType) {
        this.taskType = taskType;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the default animation task with taskType 5. viewTarget is accepted but not stored.
     */
    public BackgroundTask(View view, ViewTarget viewTarget, ViewCallback viewCallback, ValueAnimator animator) {
        taskType = 5;

        first = view;
        second = viewCallback;
        third = animator;
    }

    /**
     * 上传人脸采集文件至OSS
     *
     * @param videoPath 视频文件路径，可为 null
     * @param type      用于视频文件名
     */
    public void uploadFaceCollect(String videoPath, int type) {
        // Here third must hold the TaskHolder and second the material meta info map.
        TaskHolder taskHolder = (TaskHolder) third;

        Map<String, String> materialMetaInfo = (Map<String, String>) second;

        OSSConfig config = AppContextHolder.getInstance().getOssConfig();

        String videoFileName = null;
        String metaInfoFileName;

        OssUploader.UploadResult mediaUploadResult;
        OssUploader.UploadResult metaInfoUploadResult;

        // Without an OSS config nothing is uploaded, and both results stay null, so the recorded
        // event shows "Null" for each upload.
        if (config != null) {
            //----------------------------------- 上传视频到oss -----------------------------------
            if (videoPath != null) {
                // type only shapes the video file name; for example, type 0 gives the name part
                // "faceCollect_0".
                videoFileName = FileNames.build(config.FileNamePrefix, "faceCollect_" + type, "mp4");

                mediaUploadResult = OssUploader.upload(config.OssEndPoint, config.AccessKeyId, config.AccessKeySecret, config.SecurityToken,
                        config.BucketName, videoFileName, FileUtils.readBytes(new File(videoPath)));
            } else {
                mediaUploadResult = null;
                videoFileName = null;
            }

            //----------------------------------- 上传附带信息到oss -----------------------------------
            metaInfoFileName = FileNames.build(config.FileNamePrefix, "faceCollect", "json");
            // The meta info is uploaded only when the map has a non-null "metaInfo" entry.
            // String.getBytes() encodes it in the platform default charset.
            metaInfoUploadResult = materialMetaInfo.get("metaInfo") != null
                    ? OssUploader.upload(config.OssEndPoint, config.AccessKeyId, config.AccessKeySecret, config.SecurityToken,
                    config.BucketName, metaInfoFileName, materialMetaInfo.get("metaInfo").getBytes()) : null;
        } else {
            mediaUploadResult = null;
            metaInfoUploadResult = null;
            metaInfoFileName = "NULL";
        }

        // Each file name and success flag is recorded, with "Null" wherever that upload did not
        // happen.
        RecordService.getInstance().recordEvent(2, "faceCaseCollect",
                "bucketName", (config != null ? config.BucketName : "NULL"),
                "videoFileName", (videoFileName == null ? "Null" : videoFileName),
                "isVideoSuccess", (mediaUploadResult == null ? "Null" : String.valueOf(mediaUploadResult.success)),
                "metaInfoFileName", (metaInfoUploadResult == null ? "Null" : metaInfoFileName),
                "isMetaInfoSuccess", (metaInfoUploadResult != null ? String.valueOf(metaInfoUploadResult.success) : "Null"));

        // The holder's pending count drops by one whatever the upload outcomes. Then a
        // TaskRunnable for the holder is posted and the record service is flushed.
        taskHolder.pendingCount.decrementAndGet();
        FileUtils.post(new TaskRunnable(taskHolder, 0));
        RecordService.getInstance().flush(false);
    }

    /**
     * Type 3 task. The caller must then set first to a Callable, second to a ResultHolder and
     * third to a Handler.
     */
    public BackgroundTask() {
        taskType = 3;
    }

    @Override
    public void run() {
        switch (this.taskType) {
            case 0:
                ((ResultCallback) this.first).success(this.second);

                final JPushChannel channel = (JPushChannel) this.third;

                // pendingResult is cleared only after the reply has been sent on the callback in
                // first.
                channel.pendingResult = null;
                break;
            case 1:
                final AppContextHolder holder = (AppContextHolder) this.third;

                final IVerifyResultCallBack callBack = holder.verifyResultCallback;

                // With no registered verify result callback, the two strings in first and second
                // are dropped.
                if (callBack != null) {
                    callBack.sendResAndExit((String) this.first, (String) this.second);
                }
                break;
            case 2:
                List<ToygerPairFaceInfo> toygerPairFaceInfoList = (List<ToygerPairFaceInfo>) this.first;

                // Only the first face of the first pair is checked. If it has no frame data, the
                // material is uploaded without a video, using type 0.
                if (toygerPairFaceInfoList.get(0).faceInfos == null
                        || toygerPairFaceInfoList.get(0).faceInfos.size() <= 0
                        || toygerPairFaceInfoList.get(0).faceInfos.get(0).frame.data == null
                        || toygerPairFaceInfoList.get(0).faceInfos.get(0).frame.data.length <= 0) {
                    uploadFaceCollect(null, 0);
                    return;
                }

                String faceInfos = FaceInfoSerializer.toJson(toygerPairFaceInfoList.get(0).faceInfos);

                // The request carries the serialized face infos, the current time in milliseconds
                // as a string, and a FaceVerifyCallback bound to this task.
                FaceCollectRequest request = new FaceCollectRequest(faceInfos,
                        String.valueOf(System.currentTimeMillis()), new FaceVerifyCallback(this));

                int width = toygerPairFaceInfoList.get(0).faceInfos.get(0).frame.width;
                int height = toygerPairFaceInfoList.get(0).faceInfos.get(0).frame.height;

                // Rotation is fixed at 0, and the size comes from the first face's frame.
                request.rotation = 0;
                request.width = width;
                request.height = height;

                request.config = SharedConfig.current;

                request.send();
                break;
            case 3:
                Object result = null;
                try {
                    // Any exception from the Callable is swallowed, so the Handler still gets a
                    // ResultRunnable, with a null result in that case.
                    result = ((Callable) this.first).call();
                } catch (Exception e) {
                    // do nothing
                }

                ((Handler) this.third).post(new ResultRunnable((ResultHolder) this.second,
                        result, 6, false));
                break;
            case 4:
                // The database is closed under the registry's shared lock. The success reply to
                // second is sent after the lock is released.
                synchronized (DatabaseRegistry.databaseLock) {
                    DatabaseRegistry databaseRegistry = (DatabaseRegistry) this.third;

                    DatabaseRegistry.closeDatabase(databaseRegistry, (DatabaseHandle) this.first);
                }

                ((ResultCallback) this.second).success(null);
                break;
            default:
                ViewAnimator.dispatchOnStart((View) this.first, (ViewCallback) this.second);
                ((ValueAnimator) this.third).start();
                break;
        }
    }
}
