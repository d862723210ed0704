/*
 * Holds one verification's shared state as a lazily created singleton whose public fields the
 * host, the init answer and the flow steps read and write directly. The getters walk from protocol
 * to protocolContent to androidClientConfig and return null at the first missing link, so callers
 * get null until the init answer is stored. notifyResult reports a code to the host; for every
 * code but 3003 it first resets TaskHolder's OCR data, its upload result and FileUtils.readCount,
 * so a later session starts empty.
 */
package facecore;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.IVerifyResultCallBack;

import app.jpush.BackgroundTask;
import face.TaskHolder;
import util.FileUtils;

/**
 * Process-wide state of one verification: what the host sets before it opens the loading screen
 * (context, zimId, callbacks, UI options) and what the init answer brings (protocol, OSS config).
 */
public final class AppContextHolder {
    /**
     * Created on the first getInstance call and never reassigned in this class, so the fields keep
     * their values across sessions unless something resets them.
     */
    private static AppContextHolder instance;

    public Context context;
    public String zimId;
    public IVerifyResultCallBack verifyResultCallback;
    public IDTUIListener uiListener;
    public Class<?> loadingFragmentClass;
    public Object wishConfig;
    public boolean landscape;
    public boolean innerEnv;
    public Protocol protocol;
    public OSSConfig ossConfig;
    public String currentStep;
    public String nfcReadCount;
    public String extraInfo;
    public boolean collectExtraInfo;
    public boolean signContent;
    public String certName;
    public String certNo;
    public int statusBarColor;
    public boolean useFixedWidth;
    /**
     * Sent as-is by getMetaInfo; it stays "0" until setSuitableType changes it.
     */
    private String suitableType = "0";

    /**
     * Synchronized so two threads calling it for the first time at once still get the same object.
     */
    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public ProtocolContent getProtocolContent() {
        return protocol == null ? null : protocol.protocolContent;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        ProtocolContent content = getProtocolContent();
        return content == null ? null : content.androidClientConfig;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    /** The current step of the protocol reads an NFC document. */
    public boolean isNfcMode() {
        ProtocolContent content = getProtocolContent();
        return content != null && "nfc".equals(content.getCurrentProtocolName());
    }

    public boolean isInnerEnv() {
        return innerEnv;
    }

    /** The document (OCR) step can start when its screen is in the build and a context is set. */
    public boolean canStartDocFlow() {
        try {
            // Looks the activity class up by name, so the check returns false when
            // ocractivity.OCRActivity is not in the build and true only when a context is also
            // set.
            Class.forName("ocractivity.OCRActivity");
            return context != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void setSuitableType(String type) {
        suitableType = type;
    }

    public String getSuitableType() {
        return suitableType;
    }

    public String getDeviceToken() {
        // The token is looked up by the current zimId, so zimId must be set before this is called.
        return SgomInfoManager.getTokenResult(zimId);
    }

    public String getMetaInfo() {
        // The four keys are deviceType, osVersion, deviceModel and suitableType; suitableType
        // carries the string last set, "0" by default.
        JSONObject meta = new JSONObject();
        meta.put("deviceType", "android");
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("deviceModel", Build.MODEL);
        meta.put("suitableType", suitableType);
        return meta.toJSONString();
    }

    /**
     * Hands the result code to the host callback on the main thread (BackgroundTask mode 1). Any code
     * but 3003 (the host opens the session's next step) ends the session: what it kept goes.
     */
    public void notifyResult(String code, String subCode) {
        // Logged before the reset, so the record holds every code, 3003 included.
        RecordService.getInstance().recordEvent(2, "verifyResult", "code", code, "subCode", subCode);
        // Example: code 3003 keeps the OCR data and upload result for the next step; any other
        // code, null included, clears them.
        if (!"3003".equals(code)) {
            TaskHolder.INSTANCE.ocrData = new TaskHolder.OcrData();
            TaskHolder.INSTANCE.uploadResult = null;
            FileUtils.readCount = 0;
        }
        // The host callback runs later on the main thread, after the reset above, whatever thread
        // called this.
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, code, subCode, 1));
    }

    public void finishWithError(String code, String subCode) {
        // Takes the same path as notifyResult, so an error code also clears the kept OCR and
        // upload state.
        notifyResult(code, subCode);
    }

    /**
     * Returns true when the result belongs to a session that is no longer the current one; such
     * a result is dropped here.
     */
    public boolean interceptVerifyResult(long costMs, String zimId, String step) {
        // Example: a holder zimId "A" and a result zimId "B" give true; a null holder zimId always
        // gives true, even when the result's zimId is null too.
        boolean stale = this.zimId == null || !this.zimId.equals(zimId);
        // The cost is logged for every result, stale or not.
        RecordService.getInstance().recordEvent(2, "verifyCost", "step", step, "cost", String.valueOf(costMs), "stale", String.valueOf(stale));
        return stale;
    }
}
