/*
 * Advances the session's step index and opens the screen for the current step from
 * ProtocolContent, passing the extras along as string intent extras. buildParams packs the init
 * request's id, meta info and callback into one map.
 */
package baseverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ocr.verify.DTFOcrFacade;

import java.util.HashMap;
import java.util.Map;

import app.eldeto.FaceVerifyBridge;
import facecore.AppContextHolder;
import ocractivity.OCRActivity;

/** Init request parameters, and the opening of the session's steps. */
public final class NetInitializer {
    public static Map<String, Object> buildParams(String zimId, String metaInfo, APICallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("zimId", zimId);
        params.put("metaInfo", metaInfo);
        params.put("callback", callback);
        return params;
    }

    public static boolean startDocVerify(Context context, Map extras) {
        return startNext(context, extras);
    }

    public static boolean startClientVerify(Context context, Map extras) {
        return startNext(context, extras);
    }

    private static boolean startNext(Context context, Map extras) {
        ProtocolContent content = AppContextHolder.getInstance().getProtocolContent();
        // The index is advanced before startStep, so the screen opened is the step after the
        // current one; both public starters do the same.
        content.stepIndex++;
        return startStep(context, extras);
    }

    /** Opens the screen of the current step with the extras; false for a step of no known kind. */
    public static boolean startStep(Context context, Map extras) {
        ProtocolContent content = AppContextHolder.getInstance().getProtocolContent();
        // No content, or a stepIndex past the last step, gives a null step and so a return of
        // false.
        String step = content == null ? null : content.getCurrentProtocolName();
        Class<?> screen;
        if ("doc".equals(step)) {
            // The listener is set before the activity starts, so it is in place when the doc
            // screen begins.
            DTFOcrFacade.ocrListener = FaceVerifyBridge.getInstance();
            screen = OCRActivity.class;
        } else if ("nfc".equals(step)) {
            screen = NfcReadActivity.class;
        } else if ("face".equals(step)) {
            screen = FaceVerifyBridge.getInstance().getFaceVerifyClazz();
        } else {
            return false;
        }
        Intent intent = new Intent(context, screen);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            for (Object key : extras.keySet()) {
                // Keys and values both go through String.valueOf, so a null value arrives as the
                // text "null".
                intent.putExtra(String.valueOf(key), String.valueOf(extras.get(key)));
            }
        }
        RecordService.getInstance().recordEvent(2, "startStep", "step", step);
        context.startActivity(intent);
        return true;
    }
}
