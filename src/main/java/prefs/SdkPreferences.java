/*
 * Reads and writes strings in the private "dtf_sdk" preferences of the context held by
 * AppContextHolder, which must be set before any call.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import facecore.AppContextHolder;

/** SDK settings (e.g. server_url, relay_address, FORCE_MODEL_DOWNLOAD) in the app's preferences. */
public final class SdkPreferences {
    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("dtf_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
