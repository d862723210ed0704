/*
 * fetch() registers the callback under its key in callbacks. The first caller for a key starts the
 * MultiTask, and later callers only join its list. download() writes the body to name.part,
 * renames it to name once it is complete, and retries one time on failure.
 */
package download;

import android.util.Pair;

import app.jpush.MultiTask;

import com.veldavan.face.network.APICallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches files once per key: callers asking for a key already on its way wait for the same
 * download (MultiTask mode 1 answers them all).
 */
public final class FileDownloader {
    public static final Map<String, CopyOnWriteArrayList<APICallback>> callbacks = new HashMap<>();

    /** Answers cb with Pair(file, absolute path) or an error; a file already present answers at once. */
    public static void fetch(String url, String dir, String name, String key, APICallback cb) {
        synchronized (FileDownloader.class) {
            // The check and the put share one lock, so two callers for the same key cannot both
            // start a download.
            CopyOnWriteArrayList<APICallback> waiters = callbacks.get(key);
            if (waiters != null) {
                waiters.add(cb);
                return;
            }
            waiters = new CopyOnWriteArrayList<>();
            waiters.add(cb);
            callbacks.put(key, waiters);
        }
        MultiTask task = new MultiTask(dir, name, key, url);
        // A file already on disk is handled on the caller's thread instead of a new one.
        if (new File(dir, name).exists()) {
            task.run();
        } else {
            new Thread(task, "FileDownloader").start();
        }
    }

    /** Pair(file, absolute path) on success, Pair(null, message) after a failed retry. */
    public static Pair<File, String> download(int attempt, String key, String dir, String name, String url) {
        File file = new File(dir, name);
        // Writing into a .part file keeps an incomplete body from appearing under the final name.
        File part = new File(dir, name + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + key);
                }
                new File(dir).mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8 KiB at a time until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
            // A failed rename becomes an IOException, which goes to the catch and its retry.
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            return new Pair<>(file, file.getAbsolutePath());
        } catch (IOException e) {
            part.delete();
            // Called with attempt 0, a first failure retries once, and a second failure returns
            // the message, e.g. "HTTP 404 for " followed by the key.
            return attempt < 1 ? download(attempt + 1, key, dir, name, url) : new Pair<File, String>(null, e.getMessage());
        }
    }
}
