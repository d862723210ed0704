/*
 * Static-only helper; the private constructor prevents instances.
 */
package codec;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the behaviour log of a validate request (Base64 of its UTF-8 JSON). */
public final class BehaviorLogCodec {
    private BehaviorLogCodec() {
    }

    /** Nothing to prepare for Base64; kept for the caller's order of calls. */
    public static void init(Context context) {
    }

    public static String encode(String json) {
        // NO_WRAP keeps the result on one line; for example, "{}" encodes to "e30=".
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
