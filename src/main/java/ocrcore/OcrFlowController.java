/*
 * The current side is held in stage, which every call shares. startOCRIdentify sends the photo of
 * that side, OcrIdentifyCallback reports the answer to the content page, and the page calls
 * nextStage to move from front to back and then to transition. Every ending goes through onError,
 * which records the exit, passes the code to DTFOcrFacade.ocrListener and finishes the activity. A
 * finished back side instead posts gotoNextFlow, which offers the activity to the listener's next
 * step.
 */
package ocrcore;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.ocr.OCRPresenter;
import facecore.AppContextHolder;
import network.ApiClient;
import ocractivity.OCRActivity;
import ocrcallback.BaseResultHandler;

/**
 * The document step behind the content page: front side, back side, then on to the next step of
 * the flow. Photos are recognized by the server; results go to DTFOcrFacade.ocrListener.
 */
public final class OcrFlowController implements BaseResultHandler {

    /** Code the step ends with when it passed and no further step follows. */
    public static final String CODE_PASS = "Z5120";
    /**
     * One letter, then up to 39 letters, middle dots, periods or spaces, so 1 to 40 characters in
     * all; "Li Na" matches and "1Li" does not.
     */
    private static final Pattern NAME = Pattern.compile("[\\p{L}][\\p{L}·. ]{0,39}");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    public final OCRActivity activity;
    public final OCRContentFragment contentView;
    public final OCRPresenter presenter = new OCRPresenter();
    /**
     * Mutable and shared: nextStage advances it and startOCRIdentify reads it; it starts at the
     * front side.
     */
    public OcrStage stage = OcrStage.DTFOCRVerifyFront;

    public OcrFlowController(OCRActivity activity, OCRContentFragment contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public OcrStage getCurrentStage() {
        return stage;
    }

    @Override
    public void onError(String code) {
        // Recorded for every ending, including CODE_PASS from gotoNextFlow; a missing listener
        // only skips the notice, and the activity still finishes.
        RecordService.getInstance().recordEvent(2, "ocrExit", "code", code, "stage", stage.stageName);
        IOcrResultCallback listener = DTFOcrFacade.ocrListener;
        if (listener != null) listener.sendResAndExit(code);
        activity.finish();
    }

    @Override
    public void onTakePhotoCloseClick() {
        contentView.finishTakePhotoPage();
    }

    @Override
    public void onExit() {
        onError("Z1008");
    }

    @Override
    public OcrTakePhotoPresenter getOCRTakePhotoPresenter() {
        return presenter;
    }

    /** Checks the name and number as the user left them; keeps them when both are valid. */
    @Override
    public String updateOcrInfo(OCRInfo info) {
        // Nulls count as empty. The number is upper-cased, so a lower-case x check character is
        // accepted.
        String name = info.name == null ? "" : info.name.trim();
        String num = info.num == null ? "" : info.num.trim().toUpperCase();
        // Checks run in this order, and the string key of the first failure is returned; "ok"
        // comes back only after all checks pass and the listener, if set, was told.
        if (name.isEmpty()) return "ocr_cert_name_empty";
        if (!NAME.matcher(name).matches()) return "ocr_cert_name_invalid";
        if (num.isEmpty()) return "ocr_cert_no_invalid_empty";
        if (!isValidCertNo(num)) return "ocr_cert_no_invalid";
        IOcrResultCallback listener = DTFOcrFacade.ocrListener;
        if (listener != null) listener.updateOcrInfo(name, num);
        return "ok";
    }

    /** 18 characters: 17 digits and the ISO 7064 MOD 11-2 check character (0-9 or X). */
    public static boolean isValidCertNo(String num) {
        if (!num.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (num.charAt(i) - '0') * WEIGHTS[i];
        // sum % 11 indexes the expected check character: remainder 0 needs '1', 2 needs 'X', and
        // 10 needs '2'.
        return "10X98765432".charAt(sum % 11) == num.charAt(17);
    }

    /** Front -> back -> transition; at the transition the flow goes on to its next step. */
    @Override
    public OcrStage nextStage(OcrResult out) {
        if (stage == OcrStage.DTFOCRVerifyFront) {
            stage = OcrStage.DTFOCRVerifyBack;
        } else if (stage == OcrStage.DTFOCRVerifyBack) {
            stage = OcrStage.DTFOCRVerifyTransition;
            // Posted to the main looper, so gotoNextFlow runs there as its own message rather than
            // inside this call.
            new Handler(Looper.getMainLooper()).post(this::gotoNextFlow);
        }
        return stage;
    }

    private void gotoNextFlow() {
        IOcrResultCallback listener = DTFOcrFacade.ocrListener;
        Map<String, Object> extra = new HashMap<>();
        // A missing listener or a false answer ends the flow with CODE_PASS. Otherwise the
        // listener has taken over, and only the activity is finished, without sendResAndExit.
        if (listener == null || !listener.gotoNextFlow(activity, CODE_PASS, null, extra)) {
            onError(CODE_PASS);
        } else {
            activity.finish();
        }
    }

    /** Sends the photo of the current side to the server's recognition. */
    @Override
    public void startOCRIdentify(Bitmap bitmap, String source) {
        contentView.showLoading();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90; the same bytes are sent Base64-encoded and also kept for the
        // callback, which hands them to the listener on success.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        Map<String, Object> params = new HashMap<>();
        params.put("zimId", AppContextHolder.getInstance().zimId);
        params.put("side", stage.stageName);
        params.put("source", source);
        params.put("image", Base64.encodeToString(jpeg, Base64.NO_WRAP));
        // The callback gets the stage as it is now, so its answer is filed under the side that was
        // photographed even if stage moves on meanwhile.
        ApiClient.getInstance().ocrIdentify(params, new OcrIdentifyCallback(this, stage, jpeg, source));
    }
}
