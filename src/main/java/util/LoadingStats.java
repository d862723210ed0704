/*
 * Static helpers with no state. record logs a step with the uptime clock, and the lookups resolve
 * names through the resources of the AppContextHolder context or of the context passed in.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;

import com.veldavan.face.log.RecordService;

import facecore.AppContextHolder;

/** Loading-step timing, and resource/colour lookups by name for the configurable UI. */
public final class LoadingStats {
    private static final String[] TYPES = {"color", "mipmap", "drawable"};

    public static void record(int step) {
        // uptimeMillis stops during deep sleep, so the gaps between steps measure awake time.
        RecordService.getInstance().recordEvent(2, "loadingStats", "step", String.valueOf(step),
                "uptime", String.valueOf(SystemClock.uptimeMillis()));
    }

    /** Resource id of a colour, mipmap or drawable by name; 0 when there is none. */
    public static int getResId(String name) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        // Types are tried in order, so a colour that shares a name with a drawable wins; the first
        // non-zero id is returned.
        for (String type : TYPES) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /** The configured colour when it parses, else the default (a colour resource or a colour). */
    public static int resolveColor(Context context, int defaultColor, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a string it cannot
                // parse falls through to the default.
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignore) {
            }
        }
        try {
            // defaultColor is tried first as a colour resource id; if that lookup throws, it is
            // returned as a colour value itself.
            return context.getResources().getColor(defaultColor, null);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /** Colour resource id by name, the int form every colour getter passes as its default. */
    public static int getColorResId(String name) {
        Context context = AppContextHolder.getInstance().getContext();
        // Zero when no context is set or the name has no colour resource.
        return context == null ? 0 : context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
