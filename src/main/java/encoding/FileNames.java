package encoding;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 encodings of request parts, object names for uploads, bitmap cropping. */
public final class FileNames {
    private FileNames() {
    }

    /** Base64 without line breaks; null gives "". */
    public static String encodeBytes(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeText(String text) {
        return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Object name prefix + name + "_" + time + "." + ext, e.g. "p/faceCollect_1700000000000.json". */
    public static String build(String prefix, String name, String ext) {
        return (prefix == null ? "" : prefix) + name + "_" + System.currentTimeMillis() + "." + ext;
    }

    /** Crops by fractions (0..1) of the bitmap's size; an empty area gives the bitmap unchanged. */
    public static Bitmap cropBitmap(Bitmap src, RectF frac) {
        int w = src.getWidth();
        int h = src.getHeight();
        int left = Math.max(0, (int) (frac.left * w));
        int top = Math.max(0, (int) (frac.top * h));
        int right = Math.min(w, (int) (frac.right * w));
        int bottom = Math.min(h, (int) (frac.bottom * h));
        if (right <= left || bottom <= top) {
            return src;
        }
        return Bitmap.createBitmap(src, left, top, right - left, bottom - top);
    }
}
