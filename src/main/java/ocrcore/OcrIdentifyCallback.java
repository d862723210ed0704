/*
 * One instance is built per recognition request and carries the side, the JPEG bytes and the photo
 * source from the moment of sending. Both answers first hide the loading indicator. A server
 * answer always ends in OcrContentView.onIdentityResult, while a transport error shows a network
 * message box instead.
 */
package ocrcore;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;
import com.yiqipai.goldcoin.R;

import resources.ResourceStrings;

/** Answer of one recognition: card text and box, an identify error, or too many failures (Z6001). */
public final class OcrIdentifyCallback implements APICallback {

    public final OcrFlowController flow;
    public final OcrStage side;
    public final byte[] image;
    public final String source;

    public OcrIdentifyCallback(OcrFlowController flow, OcrStage side, byte[] image, String source) {
        this.flow = flow;
        this.side = side;
        this.image = image;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        flow.contentView.hideLoading();
        JSONObject json = (JSONObject) result;
        OcrResult ocrResult = new OcrResult();
        ocrResult.code = json.getString("code");
        ocrResult.source = source;
        OCRInfo info = null;
        IOcrResultCallback listener = DTFOcrFacade.ocrListener;
        // Only "1000" fills the OCRInfo and stores the photo; card position and size stay as the
        // strings the server sent.
        if ("1000".equals(ocrResult.code)) {
            info = new OCRInfo();
            info.name = json.getString("name");
            info.num = json.getString("num");
            info.cardLeft = json.getString("cardLeft");
            info.cardTop = json.getString("cardTop");
            info.cardWidth = json.getString("cardWidth");
            info.cardHeight = json.getString("cardHeight");
            if (listener != null) {
                // The photographed side picks the slot: front bytes go to updateFrontBitmap, and
                // any other side goes to updateBackBitmap.
                if (side == OcrStage.DTFOCRVerifyFront) listener.updateFrontBitmap(image);
                else listener.updateBackBitmap(image);
            }
        } else if ("Z6001".equals(ocrResult.code)) {
            Context context = flow.activity;
            // Each text prefers the language-pack key and falls back to the app string resource.
            ocrResult.title = ResourceStrings.getString(context, R.string.dtf_ocr_fail_too_many_title, "dialogFailTooManyTitle");
            ocrResult.message = ResourceStrings.getString(context, R.string.dtf_ocr_fail_too_many_msg, "dialogFailTooManyMsg");
            ocrResult.okText = ResourceStrings.getString(context, R.string.dtf_message_box_btn_exit, "dialogFailTooManyConfirm");
            ocrResult.callback = new OcrBoxCallback(flow, "Z6001");
        }
        flow.contentView.onIdentityResult(info, ocrResult);
    }

    @Override
    public void onError(String code, String msg, String extra) {
        flow.contentView.hideLoading();
        Context context = flow.activity;
        // OK only, with no cancel text. The callback has no exit code, so OK just hides the dialog
        // and the flow stays on this side. Z1042 is passed as the error code.
        flow.contentView.onMessageBoxShow(
                ResourceStrings.getString(context, R.string.dtf_message_box_title_network, "dialogNetworkErrTitle"),
                ResourceStrings.getString(context, R.string.dtf_message_box_message_network, "dialogNetworkErrMsg"),
                ResourceStrings.getString(context, R.string.dtf_message_box_btn_ok_tip, "dialogNetworkErrConfirm"),
                null, "Z1042", new OcrBoxCallback(flow, null));
    }
}
