/*
 * Turns configured image settings into Bitmaps or Drawables and copies dialog colours onto the
 * common alert overlay. loadDrawable wraps loadBitmap with the resources of the holder's context,
 * so that context must be set.
 */
package imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.veldavan.face.ui.overlay.CommAlertOverlay;

import facecore.AppContextHolder;
import ocrconfig.DialogColorConfig;

/** Configured images (Base64 text or a file path) and dialog colours. */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** The configured image as a drawable, or null when none is set or it can't be read. The flag is not used. */
    public static Drawable loadDrawable(int flag, String base64, String path) {
        Bitmap bitmap = loadBitmap(base64, path);
        return bitmap == null ? null : new BitmapDrawable(AppContextHolder.getInstance().getContext().getResources(), bitmap);
    }

    /** Base64 first, else the file path; null when neither gives a picture. */
    public static Bitmap loadBitmap(String base64, String path) {
        Bitmap bitmap = null;
        try {
            // Base64 wins when both are given; the path is tried only when the Base64 text is
            // empty or yields no picture.
            if (!TextUtils.isEmpty(base64)) {
                byte[] data = Base64.decode(base64, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (IllegalArgumentException e) {
            bitmap = null;
        }
        // decodeByteArray and decodeFile return null for data that is not a picture, so Base64
        // that decodes to something else falls through to the path.
        if (bitmap == null && !TextUtils.isEmpty(path)) bitmap = BitmapFactory.decodeFile(path);
        return bitmap;
    }

    /** Applies the set (non-zero) colours of a dialog config to the common dialog. */
    public static void bind(CommAlertOverlay overlay, DialogColorConfig config) {
        if (overlay == null || config == null) return;
        // Zero means unset, so a colour whose int value is 0 can't be applied this way.
        if (config.titleColor != 0) overlay.setTitleColor(config.titleColor);
        if (config.msgColor != 0) overlay.setMessageColor(config.msgColor);
        if (config.confirmColor != 0) overlay.setConfirmColor(config.confirmColor);
        if (config.cancelColor != 0) overlay.setCancelColor(config.cancelColor);
    }
}
