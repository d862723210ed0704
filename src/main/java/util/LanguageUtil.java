/*
 * Resolves the language in use from ResourceStrings.language, replacing the system marker or null
 * with the device locale tag.
 */
package util;

import java.util.Locale;

import resources.ResourceStrings;

public final class LanguageUtil {
    /** Marks "follow the system language". */
    public static String getSystemLanguageKey() {
        return "system";
    }

    public static String getCurrentLanguage() {
        String language = ResourceStrings.language;
        return language == null || getSystemLanguageKey().equals(language) ? Locale.getDefault().toLanguageTag() : language;
    }

    public static String getLanguage() {
        // Lower-cased with ENGLISH, so a tag like "en-US" becomes "en-us" whatever the device
        // locale is.
        return getCurrentLanguage().toLowerCase(Locale.ENGLISH);
    }
}
