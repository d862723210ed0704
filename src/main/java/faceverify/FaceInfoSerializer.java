/*
 * Serializes face info lists to JSON with fastjson's default settings and no extra options.
 */
package faceverify;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class FaceInfoSerializer {
    private FaceInfoSerializer() {
    }

    /** JSON array of the face infos; frame bytes become Base64 strings. */
    public static String toJson(List faceInfos) {
        return JSON.toJSONString(faceInfos);
    }
}
