/*
 * Handles the answer of the init request. An answer whose retCode is OK fills the shared holder
 * and the static configs, clears what the previous answer left, initializes FaceVerifyBridge and
 * then builds the Toyger UI; any other outcome sends an error code to the loading activity
 * instead.
 */
package loading;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.utils.ClientConfigUtil;

import app.eldeto.FaceVerifyBridge;
import face.TaskHolder;
import facecore.AppContextHolder;
import support.RemoteConfig;

/** Answer of the init request: the protocol goes to AppContextHolder, a new flow begins, then the UI starts. */
public final class AuthCallback implements APICallback {
    private final FaceLoadingActivity activity;
    private final String zimId;

    public AuthCallback(FaceLoadingActivity activity, String zimId) {
        this.activity = activity;
        this.zimId = zimId;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a JSONObject is parsed from its string form; when that parse gives
        // null, retCode stays null.
        JSONObject answer = result instanceof JSONObject ? (JSONObject) result : JSON.parseObject(String.valueOf(result));
        String retCode = answer == null ? null : answer.getString("retCode");
        RecordService.getInstance().recordEvent(2, "netInitRes", "zimId", zimId, "retCode", retCode);
        // Only the exact string OK passes; a missing or different retCode ends with Z1012.
        if (!"OK".equals(retCode)) {
            activity.sendErrorMessage("Z1012");
            return;
        }
        AppContextHolder holder = AppContextHolder.getInstance();
        // Stored before init() and initToygerUi() so both run with this answer's protocol and OSS
        // config in place.
        holder.protocol = answer.getObject("protocol", Protocol.class);
        holder.ossConfig = answer.getObject("ossConfig", OSSConfig.class);
        RemoteConfig.nfcConfigJson = answer.getJSONObject("nfcConfig");
        TaskHolder.config.uploadVideo = answer.getBooleanValue("uploadVideo");
        // What was read from the last answer is read anew from this one.
        FaceVerifyBridge.configLoaded = false;
        FaceVerifyBridge.nfcConfig = null;
        ClientConfigUtil.albumAllowed = -1;
        FaceVerifyBridge.getInstance().init();
        activity.initToygerUi();
    }

    @Override
    public void onError(String code, String msg, String extra) {
        RecordService.getInstance().recordEvent(4, "netInitRes", "zimId", zimId, "code", code, "msg", msg);
        // A missing error code falls back to Z1011.
        activity.sendErrorMessage(code == null ? "Z1011" : code);
    }
}
