/*
 * Text helpers for error messages taken from the language pack or the resources.
 */
package text;

import android.text.TextUtils;

import facecore.AppContextHolder;
import resources.ResourceStrings;

public final class ErrorMessages {
    public static String join(String text, String more) {
        // Empty or null text gives more alone: join(null, "b") is "b", and join("a", "b") is "a;
        // b".
        return TextUtils.isEmpty(text) ? more : text + "; " + more;
    }

    public static String getMessage(int resId, String key) {
        return ResourceStrings.getString(AppContextHolder.getInstance().getContext(), resId, key);
    }
}
