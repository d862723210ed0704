/*
 * Static helpers, each standing alone with no shared state.
 */
package ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Small view helpers of the OCR and NFC pages. */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setVisibility(int visibility, View view) {
        // Null views are skipped, so callers need no null check.
        if (view != null) view.setVisibility(visibility);
    }

    /** Colours the status bar; transparent lets the page draw under it, lightIcons asks for dark icons on a light bar. */
    public static void setStatusBar(Window window, int color, boolean transparent, boolean lightIcons) {
        if (window == null) return;
        // Needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Flags are only added, never cleared, so passing false for transparent or lightIcons
        // keeps what an earlier call set.
        int flags = decor.getSystemUiVisibility();
        if (transparent) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightIcons) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel width and height from the display metrics.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, which gives
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Solid background with corner radii given as top-left, top-right, bottom-right, bottom-left. */
    public static void setRoundedBackground(View view, int color, float[] radii, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float[] all = new float[8];
        // Each corner's radius fills both its x and y slots: all[0..1] = radii[0] and all[2..3] =
        // radii[1]; radii needs at least four values.
        for (int i = 0; i < 8; i++) all[i] = radii[i / 2];
        drawable.setCornerRadii(all);
        // A width of zero or less draws no border.
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
