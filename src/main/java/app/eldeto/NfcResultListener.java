/*
 * Handles the callbacks of an NFC identity-document read for an NfcReadActivity, reporting each
 * stage in the activity's status dialog and its event log. onStart cancels the activity's wait
 * timer and records startTime, which the later callbacks use to report how long the read took.
 * onFailed turns reader mode off, maps the SDK error code to a message shown in the dialog, and
 * reports the failure to the activity. onSuccess shows the loading page, builds a nested JSON
 * validation request carrying the read's reqId and a hash-based sign, and hands it to ApiClient
 * with a callback chain. Both outcome callbacks assume onStart ran first; otherwise startTime is
 * still 0 and the read cost logged is the raw current epoch time.
 */
package app.eldeto;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavTask;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.NfcInfo;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;
import com.yiqipai.goldcoin.R;

import codec.BehaviorLogCodec;
import verify.ValidateParams;
import network.ApiClient;
import resources.ResourceStrings;
import app.task.TaskRunnable;
import imageload.BitmapLoader;
import util.FileUtils;
import facecore.AppContextHolder;
import zim.ValidateApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no state of its own beyond startTime; everything else, such as readerModeOn, nfcAdapter,
 * handler, waitStartTime, docType and the status dialog, is read from or written to the shared
 * activity, so callbacks must run while that activity is alive.
 */
public final class NfcResultListener extends OnGetResultListener {
    /**
     * Set at the end of onStart and read by both outcome callbacks to compute nfc_read_cost.
     */
    public long startTime;
    public final NfcReadActivity activity;

    public NfcResultListener(NfcReadActivity activity) {
        this.activity = activity;
    }

    @Override // com.veltefen.idocr.sdk.listener.OnGetResultListener
    public final void onFailed(int errCode, String errMsg, String reqId) {
        String errorMsg;
        // Cleared here and in onStart, but not in onSuccess.
        this.activity.pendingTag = null;
        // Reader mode is turned off and the delayed task is scheduled only when it is on;
        // otherwise both are skipped.
        if (this.activity.readerModeOn) {
            // The adapter can be null even with reader mode on; any exception from disabling is
            // logged as a level-4 DTFNfcManagerError event rather than rethrown, so the rest of
            // the failure handling still runs.
            if (this.activity.nfcAdapter != null) {
                try {
                    this.activity.nfcAdapter.disableReaderMode(this.activity);
                } catch (Exception e) {
                    RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
                }
            }
            // Posted on the activity's handler with a 3000 ms delay and this listener as argument.
            this.activity.handler.postDelayed(new TaskRunnable(29, this), 3000);
        }
        // Time since the activity began waiting for a tag, as opposed to nfcReadTime below, which
        // starts when the SDK called onStart; e.g. waiting 5000 ms then failing 800 ms into the
        // read logs 5800 and 800.
        long nfcListernTime = System.currentTimeMillis() - this.activity.waitStartTime;
        long nfcReadTime = System.currentTimeMillis() - this.startTime;
        NfcReadActivity messageContext = this.activity;
        // Several groups lead to the same text: the first group, the -93006/-91006/-91001 group
        // and the default all give the read-error-and-retry message, so an unknown code is shown
        // like a generic read error.
        switch (errCode) {
            case -54003:
            case -35001:
            case -31006:
            case -13012:
            case -99001:
            case -99002:
            case -99098:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_read_error_and_retry, "readDialogErrorAndRetry");
                break;
            case -53002:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_reset_and_retry, "readDialogDeviceNFCError");
                break;
            case -53001:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_error_info, "readDialogDocConfigError");
                break;
            case -31001:
            case -22003:
            case -20005:
            case -20004:
            case -20003:
            case -20002:
            case -20001:
            case -91005:
            case -91007:
            case -93005:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_check_network_and_retry, "readDialogCheckNetworkAndRetry");
                break;
            case -93001:
            case -93003:
            case -1:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_do_not_move_and_retry, "readDialogCardMove");
                break;
            case -93002:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_doc_type_is_wrong, "readDialogWrongDoc");
                break;
            case -93006:
            case -91006:
            case -91001:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_read_error_and_retry, "readDialogErrorAndRetry");
                break;
            case -93008:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_unsurpported, "readDialogDeviceNotSupported");
                break;
            case -93009:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_not_open, "readDialogNFCDisable");
                break;
            case -99008:
            case -99010:
            case -99011:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_read_error, "readDialogNFCServiceError");
                break;
            case -99016:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_doc_not_supported, "readDialogDocNotSupported");
                break;
            default:
                errorMsg = ResourceStrings.getString(messageContext, R.string.dtf_nfc_read_error_and_retry, "readDialogErrorAndRetry");
                break;
        }
        // The dialog may be absent; then only hideStatusLater and the event record below run.
        NfcReadStatusDialog dialog = this.activity.getStatusDialog();
        if (dialog != null) {
            dialog.updateStatus(3, errorMsg);
        }
        // The dialog gets state 3 first, then hideStatusLater receives the code with false; the
        // event is recorded last.
        this.activity.hideStatusLater(errCode, false);
        // Records the SDK's own errMsg and reqId, not the localized text shown to the user, so the
        // log keeps the raw failure details.
        RecordService.getInstance().recordEvent(2, "NFCSDKFailedCalled", "code", Integer.toString(errCode), "msg", errMsg, "docType", this.activity.docType, "biz_id", reqId, "nfc_listen_cost", String.valueOf(nfcListernTime), "nfc_read_cost", String.valueOf(nfcReadTime));
    }

    @Override // com.veltefen.idocr.sdk.listener.OnGetResultListener
    public final void onStart() {
        super.onStart();
        this.activity.pendingTag = null;
        // Stopping the wait timer once the SDK starts reading keeps a waiting timeout from firing
        // in the middle of a read.
        if (this.activity.waitTimer != null) {
            this.activity.waitTimer.cancel();
        }
        NfcReadStatusDialog dialog = this.activity.getStatusDialog();
        if (dialog != null) {
            // State 1 with an empty message; onSuccess later moves to state 2 and onFailed to
            // state 3.
            dialog.updateStatus(1, "");
        }
        RecordService.getInstance().recordEvent(2, "NFCSDKStartCalled", "docType", this.activity.docType);
        this.startTime = System.currentTimeMillis();
    }

    @Override // com.veltefen.idocr.sdk.listener.OnGetResultListener
    public final void onSuccess(VeltefenResult veltefenResult) {
        Drawable drawableFromPath;
        // Same shutdown as in onFailed, but no delayed task is posted on success.
        if (this.activity.readerModeOn) {
            if (this.activity.nfcAdapter != null) {
                try {
                    this.activity.nfcAdapter.disableReaderMode(this.activity);
                } catch (Exception e) {
                    RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
                }
            }
        }
        // The loading page is only shown if the layout contains it; the text and custom icon are
        // updated only inside it.
        LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.toyger_face_eye_loading_page);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.activity.findViewById(R.id.process_loading_text);
            if (textView != null) {
                textView.setText(ResourceStrings.getString(this.activity, R.string.dtf_face_processing, "verifyLoading"));
                textView.setTextColor(FaceVerifyBridge.getNfcConfig().getLoadingTxtColor(AppContextHolder.getInstance().getContext(), R.color.dtf_face_submit_txt_color));
            }
            ImageView imageView = (ImageView) this.activity.findViewById(R.id.iv_custom_icon);
            // The custom icon replaces loading_view only when BitmapLoader returns a drawable from
            // the configured base64 or path; otherwise the default loading view stays visible.
            if (imageView != null && (drawableFromPath = BitmapLoader.loadDrawable(-1, FaceVerifyBridge.getNfcConfig().getVerifyLoadingBase64(), FaceVerifyBridge.getNfcConfig().getVerifyLoadingPath())) != null) {
                View findViewById = this.activity.findViewById(R.id.loading_view);
                if (findViewById != null) {
                    findViewById.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(drawableFromPath);
            }
        }
        RecordService instance = RecordService.getInstance();
        // Key/value pairs in order, matching the varargs form used for the other events.
        String[] eventArgs = new String[8];
        eventArgs[0] = "docType";
        eventArgs[1] = this.activity.docType;
        eventArgs[2] = "reqId";
        eventArgs[3] = veltefenResult.reqId;
        eventArgs[4] = "nfc_listen_cost";
        eventArgs[5] = String.valueOf(System.currentTimeMillis() - this.activity.waitStartTime);
        eventArgs[6] = "nfc_read_cost";
        eventArgs[7] = String.valueOf(System.currentTimeMillis() - this.startTime);
        instance.recordEvent(2, "NFCSDKSuccessfullyCalled", eventArgs);
        // Start time of the network verification phase, passed to NfcVerifyCallback.
        long verifyStartTime = System.currentTimeMillis();
        RecordService.getInstance().recordEvent(2, "startNFCNetVerify", "status", "start net verify");
        NfcInfo nfcInfo = new NfcInfo();
        nfcInfo.reqId = veltefenResult.reqId;
        // The sign input is the protocol token followed by the SDK reqId.
        String signSource = AppContextHolder.getInstance().getProtocolContent().token + veltefenResult.reqId;
        // MurmurHash3 (x86, 32-bit) of the bytes, seeded with the string length
        byte[] bytes = signSource.getBytes();
        int length = bytes.length;
        // The seed counts chars while length counts encoded bytes; they match for ASCII input but
        // differ once a char takes more than one byte.
        int hash = signSource.length();
        // Clearing the low two bits gives the end of the last whole 4-byte block, e.g. length 10
        // gives blockEnd 8, so two blocks are mixed and two bytes remain.
        int blockEnd = length & -4;
        for (int offset = 0; offset < blockEnd; offset += 4) {
            // Bytes are assembled little-endian; the top byte needs no mask because shifting it
            // left by 24 discards any sign extension.
            int block = (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16) | (bytes[offset + 3] << 24);
            int k = block * -862048943;
            hash ^= ((k << 15) | (k >>> 17)) * 461845907;
            hash = ((hash << 13) | (hash >>> 19)) * 5 - 430675100;
        }
        int tail = 0;
        // Handles the 1 to 3 leftover bytes; with length 10 case 2 reads bytes 8 and 9, and with 0
        // leftovers tail stays 0 so tailMixed is 0 and leaves hash unchanged.
        switch (length & 3) {
            case 1:
                tail = (bytes[blockEnd] & 255) * -862048943;
                break;
            case 2:
                tail = ((bytes[blockEnd] & 255) | ((bytes[blockEnd + 1] & 255) << 8)) * -862048943;
                break;
            case 3:
                tail = ((bytes[blockEnd] & 255) | ((bytes[blockEnd + 1] & 255) << 8) | ((bytes[blockEnd + 2] & 255) << 16)) * -862048943;
                break;
        }
        int tailMixed = ((tail << 15) | (tail >>> 17)) * 461845907;
        // The byte length is folded in before the final xor-shift-multiply steps that spread the
        // bits.
        int mixed = (hash ^ tailMixed) ^ length;
        mixed = (mixed ^ (mixed >>> 16)) * -2048144789;
        mixed = (mixed ^ (mixed >>> 13)) * -1028477387;
        // The signed 32-bit result is written in decimal, so the sign can start with a minus.
        nfcInfo.sign = Integer.toString(mixed ^ (mixed >>> 16));
        ValidateParams validateParams = new ValidateParams();
        validateParams.zimId = AppContextHolder.getInstance().zimId;
        validateParams.nfcInfo = nfcInfo;
        validateParams.activity = this.activity;
        // BehaviorLogCodec is initialized here because encode is called further down on the
        // behavior log.
        BehaviorLogCodec.init(AppContextHolder.getInstance().getContext());
        validateParams.metaInfo = AppContextHolder.getInstance().getMetaInfo();
        validateParams.protocol = AppContextHolder.getInstance().getProtocolContent();
        // One less than FileUtils.readCount; it is sent as the retry field of the behavior log.
        validateParams.retryCount = FileUtils.readCount - 1;
        String extraInfo = AppContextHolder.getInstance().extraInfo;
        // The same callback is stored in the map and wrapped by ValidateApiCallback, so both
        // routes reach the same NfcVerifyCallback with this zimId and start time.
        NfcVerifyCallback zimCallback = new NfcVerifyCallback(this.activity, validateParams.zimId, verifyStartTime);
        HashMap hashMap = new HashMap();
        hashMap.put("validateParams", validateParams);
        hashMap.put("zimValidateCallback", zimCallback);
        ValidateApiCallback apiCallback = new ValidateApiCallback(1, zimCallback);
        hashMap.put("callback", apiCallback);
        // A single face blob element at index 0 with an empty blob version.
        Blob blob = new Blob();
        BlobElem blobElem = new BlobElem();
        blobElem.subType = "Pano";
        blobElem.idx = 0;
        blobElem.version = "1.0";
        blobElem.type = "face";
        blob.blobElem = new BlobElem[1];
        blob.blobElem[0] = blobElem;
        blob.blobVersion = "";
        Meta meta = new Meta();
        meta.serialize = 1;
        meta.type = "zface";
        meta.collectInfo = new HashMap();
        // Any exception while filling collectInfo is swallowed, so the request is still sent,
        // possibly without nfcInfo in collectInfo.
        try {
            RuntimeInfo runtimeInfo = new RuntimeInfo();
            runtimeInfo.hash = validateParams.runtimeHash;
            runtimeInfo.algVerison = "";
            meta.collectInfo.put("nfcInfo", validateParams.nfcInfo);
        } catch (Exception ignored) {
        }
        ValidateData validateData = new ValidateData();
        validateData.blob = blob;
        validateData.meta = meta;
        ValidateContent validateContent = new ValidateContent();
        // The blob and meta are serialized to a JSON string and embedded as text, so content is
        // JSON inside the outer JSON.
        validateContent.content = JSON.toJSONString(validateData);
        BisBehavLog bisBehavLog = new BisBehavLog();
        BisClientInfo bisClientInfo = new BisClientInfo();
        bisClientInfo.setClientVer("2.3.39");
        bisClientInfo.setModel(Build.MODEL);
        bisClientInfo.setOs("android");
        bisClientInfo.setOsVer(Build.VERSION.RELEASE);
        ProtocolContent protocolContent = validateParams.protocol;
        BisBehavToken bisBehavToken = new BisBehavToken();
        // Without protocol content the token fields stay unset, and bisToken below stays an empty
        // string.
        if (protocolContent != null) {
            bisBehavToken.setToken(protocolContent.token);
            bisBehavToken.setSampleMode(protocolContent.sampleMode);
            bisBehavToken.setType(protocolContent.type);
        }
        BisBehavCommon bisBehavCommon = new BisBehavCommon();
        bisBehavCommon.setInvtp("normal");
        bisBehavCommon.setTm("");
        // Sends retryCount as text, e.g. a readCount of 3 gives "2".
        bisBehavCommon.setRetry(String.valueOf(validateParams.retryCount));
        ArrayList<BisBehavTask> behavTasks = new ArrayList<>();
        bisBehavLog.setBehavCommon(bisBehavCommon);
        bisBehavLog.setBehavTask(behavTasks);
        bisBehavLog.setBehavToken(bisBehavToken);
        bisBehavLog.setClientInfo(bisClientInfo);
        // The behavior log is serialized to JSON and then passed through BehaviorLogCodec.encode,
        // which needs the init call above.
        validateContent.behavLog = BehaviorLogCodec.encode(JSON.toJSONString(bisBehavLog));
        validateContent.contentSig = "";
        validateContent.behavLogSig = "";
        validateContent.bisToken = "";
        if (protocolContent != null) {
            validateContent.bisToken = protocolContent.token;
        }
        // A second level of string embedding: validateContent becomes zimData, placed next to
        // zimId and an externParam object holding meta_info.
        String zimData = JSON.toJSONString(validateContent);
        JSONObject requestJson = new JSONObject();
        requestJson.put("zimId", validateParams.zimId);
        requestJson.put("zimData", zimData);
        JSONObject externParam = new JSONObject();
        externParam.put("meta_info", validateParams.metaInfo);
        requestJson.put("externParam", externParam);
        // The final request text is kept on validateParams and also stored in the map under "data"
        // for ApiClient.
        validateParams.validateResult = requestJson.toJSONString();
        hashMap.put("data", validateParams.validateResult);
        MemoryService.getInstance().trigger("nfcVerify");
        // The callback is read back from the map, so it is the same ValidateApiCallback stored
        // under "callback".
        ApiClient.getInstance().zimValidate(hashMap, (APICallback) hashMap.get("callback"));
        NfcReadStatusDialog dialog = this.activity.getStatusDialog();
        if (dialog != null) {
            dialog.updateStatus(2, "");
        }
        // The dialog moves to state 2 and hideStatusLater gets -1 and true only after the request
        // has been handed off.
        this.activity.hideStatusLater(-1, true);
    }
}
