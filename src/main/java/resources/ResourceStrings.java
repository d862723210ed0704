/*
 * load fills the shared strings and records the resolved language. getString then returns the pack
 * text for a key when it is non-empty, else the resource string, else null. Until load succeeds,
 * only resources are used.
 */
package resources;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.LanguageUtil;

/**
 * Texts by key from a language pack (assets dtf_lang/LANGUAGE.json), else the app's string
 * resource.
 */
public final class ResourceStrings {
    public static JSONObject strings;
    /**
     * Starts as the system marker, so LanguageUtil resolves the device locale until load records a
     * tag.
     */
    public static String language = LanguageUtil.getSystemLanguageKey();

    public static String getString(Context context, int resId, String key) {
        if (strings != null && !TextUtils.isEmpty(key)) {
            String text = strings.getString(key);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        // A null context, or a resId of zero or less, gives null instead of a lookup.
        return context == null || resId <= 0 ? null : context.getString(resId);
    }

    public static String getWishString(Context context, int resId, String key) {
        return getString(context, resId, key);
    }

    /** The language packs in the assets. */
    public static List getLanguageList(Context context) {
        try {
            String[] files = context.getAssets().list("dtf_lang");
            // A missing folder or an error yields an empty list, never null.
            return files == null ? new ArrayList() : new ArrayList<>(Arrays.asList(files));
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /** Loads the pack of the current language, if there is one. */
    public static void load(Context context) {
        String current = LanguageUtil.getCurrentLanguage();
        // The file is named by the resolved tag, such as dtf_lang/en-US.json. A missing file is
        // ignored and leaves the previous pack and language in place.
        try (InputStream in = context.getAssets().open("dtf_lang/" + current + ".json")) {
            byte[] data = new byte[in.available()];
            int n = in.read(data);
            strings = JSON.parseObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
            language = current;
        } catch (Exception ignore) {
        }
    }
}
