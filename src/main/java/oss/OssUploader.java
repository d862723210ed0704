/*
 * Files are queued on the shared instance with addFile. start then copies the queue and uploads
 * each file in turn on a new thread, posting the full result list to the main looper. upload signs
 * each PUT with HMAC-SHA1 over the method, date, security-token header and /bucket/object, keyed
 * by the access secret. The drawable helpers are separate static view setters.
 */
package oss;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import facecore.AppContextHolder;

/**
 * Puts files into the object store (HTTP PUT to endpoint/bucket/object with the STS credentials of
 * OSSConfig), and sets drawables on views for the OCR pages.
 */
public final class OssUploader {
    public static final OssUploader instance = new OssUploader();
    /**
     * Guarded by the instance lock, and start only reads a copy, so files added during an upload
     * wait for the next start; start never clears the list, only reset does, so a second start
     * uploads the same files again.
     */
    private final List<UploadFile> files = new ArrayList<>();

    public interface Callback {
        void onFinish(List<UploadResult> results);
    }

    public static class UploadResult {
        public boolean success;
        public String objectName;
        public String md5;
    }

    public synchronized void reset() {
        files.clear();
    }

    public synchronized void addFile(UploadFile file) {
        files.add(file);
    }

    /** Uploads the queued files on a background thread with the current OSS config; results on the main looper. */
    public synchronized void start(final Callback cb) {
        final List<UploadFile> queued = new ArrayList<>(files);
        // The config is read once, when start is called, and used for every file of this run.
        final OSSConfig c = AppContextHolder.getInstance().getOssConfig();
        new Thread(() -> {
            final List<UploadResult> results = new ArrayList<>();
            for (UploadFile f : queued) {
                results.add(upload(c.OssEndPoint, c.AccessKeyId, c.AccessKeySecret, c.SecurityToken, c.BucketName, f.objectName, f.data));
            }
            // Results keep queue order, one per file, and arrive on the main looper even when
            // every upload failed.
            new Handler(Looper.getMainLooper()).post(() -> cb.onFinish(results));
        }).start();
    }

    /** Synchronous upload of one object; never throws, failure is success == false. */
    public static UploadResult upload(String endpoint, String accessKeyId, String accessKeySecret, String securityToken,
                                      String bucket, String objectName, byte[] data) {
        UploadResult result = new UploadResult();
        result.objectName = objectName;
        try {
            StringBuilder md5 = new StringBuilder();
            // Hex MD5 of the bytes, two lower-case digits per byte, set before the request is
            // made.
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                md5.append(String.format("%02x", b));
            }
            result.md5 = md5.toString();
            // RFC 1123 date in UTC; the same string goes into both the signature and the Date
            // header, so the two match.
            String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(), "HmacSHA1"));
            // The two empty lines are the Content-MD5 and Content-Type positions, left empty here;
            // the token is the only signed extra header.
            String toSign = "PUT\n\n\n" + date + "\nx-oss-security-token:" + securityToken + "\n/" + bucket + "/" + objectName;
            HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/" + bucket + "/" + objectName).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("x-oss-security-token", securityToken);
            conn.setRequestProperty("Authorization", "OSS " + accessKeyId + ":"
                    + Base64.encodeToString(mac.doFinal(toSign.getBytes()), Base64.NO_WRAP));
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            // Any 2xx status counts as success, such as 200 or 204; any other status leaves
            // success false.
            result.success = conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            // Any exception, from the digest, the signing or the connection, is recorded, and the
            // result returns with success false.
            RecordService.getInstance().recordException(e);
        }
        return result;
    }

    /** ImageView: image, other views: background; null leaves the view as it is. */
    public static void setDrawable(View view, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** As setDrawable(View, Drawable), with the bundled resource when drawable is null. */
    public static void setDrawable(View view, Drawable drawable, int defaultRes) {
        // The default is set as an image resource or a background resource, with the same
        // ImageView split.
        if (drawable != null) {
            setDrawable(view, drawable);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(defaultRes);
        } else {
            view.setBackgroundResource(defaultRes);
        }
    }

    /**
     * Always sets the background, even on an ImageView, and skips null.
     */
    public static void setViewDrawable(View view, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }

    public static void setImageWithDefault(View view, Drawable drawable, int defaultRes) {
        setDrawable(view, drawable, defaultRes);
    }
}
