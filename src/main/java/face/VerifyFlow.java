package face;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import facecore.AppContextHolder;
import network.ApiClient;
import network.VerifyResultCallback;
import oss.OssUploader;
import verify.ValidateParams;
import zim.ValidateApiCallback;

/**
 * Face validate after capture: start() posts TaskRunnable 18 (video upload when configured), whose end
 * (TaskHolder.onError(902)) calls validate(): TaskRunnable 20 builds the request, ApiClient sends it,
 * and the answer goes to the host as a result code (AppContextHolder.notifyResult).
 */
public class VerifyFlow implements VerifyResultCallback, TaskHolder.Listener {
    public final TaskHolder taskHolder;
    public final ValidateParams params;

    public VerifyFlow(TaskHolder taskHolder, ValidateParams params) {
        this.taskHolder = taskHolder;
        this.params = params;
        taskHolder.verifyListener = this;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new app.task.TaskRunnable(18, this));
    }

    @Override
    public void onStep(int code) {
        if (code == 902) {
            validate();
        }
    }

    public void validate() {
        OssUploader.UploadResult video = (OssUploader.UploadResult) taskHolder.uploadResult;
        if (video != null && video.success) {
            params.videoFileId = video.objectName;
            params.videoMd5 = video.md5;
        }
        // The document step's results go with the face (TaskRunnable 20 adds cert_name/cert_no/custom_data).
        params.certImage = taskHolder.ocrData.frontImage;
        params.ocrInfo = taskHolder.ocrData.ocrInfo;
        HashMap<String, Object> map = new HashMap<>();
        map.put("validateParams", params);
        ValidateApiCallback callback = new ValidateApiCallback(0, this);
        map.put("callback", callback);
        new app.task.TaskRunnable(20, map).run();
        // The OSS path builds only the encoded zimData; the request around it is made here.
        if (map.get("data") == null) {
            JSONObject request = new JSONObject();
            request.put("zimId", params.zimId);
            request.put("zimData", params.validateResult);
            JSONObject externParam = new JSONObject();
            externParam.put("meta_info", params.metaInfo);
            request.put("externParam", externParam);
            map.put("data", request.toJSONString());
        }
        ApiClient.getInstance().zimValidate(map, callback);
    }

    @Override
    public void onSuccess() {
        AppContextHolder.getInstance().notifyResult("Z5120", null);
    }

    @Override
    public void onValidateFail(String subCode, String subMsg, String serverResult) {
        AppContextHolder.getInstance().notifyResult("VerifyError", subCode);
    }

    @Override
    public void onNextVerify(int type, String msg) {
        AppContextHolder.getInstance().notifyResult("3003", null);
    }

    @Override
    public void onServerError(String code, String msg) {
        AppContextHolder.getInstance().notifyResult(code, msg);
    }

    // Only Z1028 is passed through; other client errors become Z1027, as on the NFC path.
    @Override
    public void onError(String code, String msg) {
        AppContextHolder.getInstance().notifyResult("Z1028".equals(code) ? code : "Z1027", msg);
    }
}
