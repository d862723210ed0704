/*
 * Small static file and main-thread helpers plus a shared read counter.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {
    /** NFC read attempts in this flow (read button clicks). */
    public static int readCount;

    /** Whole file, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // Missing or unreadable files give null instead of an IOException.
            return null;
        }
    }

    public static void post(Runnable runnable) {
        // Always queued, even from the main thread, so the runnable runs after the current message
        // finishes.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
