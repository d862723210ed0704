/*
 * Adds entries to a face validate request's meta.collectInfo or to a given map, and turns the
 * content JSON into the encoded string that is sent. Each fill method only adds or replaces its
 * own keys and leaves the others alone, so callers can apply them in any order.
 */
package faceverify;

import android.os.Build;

import com.veldavan.face.network.model.Meta;
import com.veldavan.toyger.base.HandlerThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import encoding.FileNames;
import facecore.AppContextHolder;
import verify.ValidateParams;

/** Fills the meta of a face validate content and encodes the content. */
public final class MetaHelper {
    private MetaHelper() {
    }

    /** Collected frames and the hashes of the behaviour logs sent so far. */
    public static void fillCollectInfo(Map<String, Object> collectInfo, ValidateParams params) {
        if (params.collectedFrames != null) {
            collectInfo.put("collectedFrames", params.collectedFrames);
        }
        // Copied into a new list, so later additions to the shared hash list don't change what
        // this request sends.
        collectInfo.put("frameHash", new ArrayList<>(HandlerThreadPool.result_image_frame_hash));
    }

    /** The host's extra info, when it gave one. */
    public static void fillExtraInfo(Meta meta, ValidateParams params) {
        String extraInfo = AppContextHolder.getInstance().extraInfo;
        // A null extraInfo adds no key, so the server sees extraInfo only when the host has set
        // it.
        if (extraInfo != null) {
            meta.collectInfo.put("extraInfo", extraInfo);
        }
    }

    public static void fillDeviceInfo(Meta meta, ValidateParams params) {
        // Put under deviceInfo, replacing any earlier value stored under that key.
        Map<String, Object> device = new HashMap<>();
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("osVer", Build.VERSION.RELEASE);
        meta.collectInfo.put("deviceInfo", device);
    }

    /** Base64 of the UTF-8 JSON. */
    public static String encodeContent(String json) {
        return FileNames.encodeText(json);
    }
}
