/*
 * Keeps a directory of model files and fills it from the server. prepareModels joins both name
 * lists, optionally wipes the directory, then starts one FileDownloader fetch per name into it.
 * Each fetch reports through its own APICallback, and all of them share one countdown and one
 * success flag under a lock. The caller's Callback therefore fires once, after the last fetch
 * ends, with true only when every fetch succeeded.
 */
package util;

import android.content.Context;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.FileDownloader;
import prefs.SdkPreferences;

/** Keeps the face models in files/toyger_models, fetching missing ones from the server's /models/. */
public final class ModelDownloader {
    public interface Callback {
        void onResult(boolean success);
    }

    public static File modelDir(Context context) {
        return new File(context.getFilesDir(), "toyger_models");
    }

    /**
     * Deletes only the files listed directly in the directory. When the directory is missing,
     * listFiles gives null and the loop does nothing.
     */
    public static void resetModels(Context context) {
        File[] files = modelDir(context).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    public static void prepareModels(Context context, List<String> models, List<String> qualityModels, boolean force, final Callback callback) {
        final List<String> names = new ArrayList<>();
        if (models != null) {
            names.addAll(models);
        }
        if (qualityModels != null) {
            names.addAll(qualityModels);
        }
        if (force) {
            resetModels(context);
        }
        // With both lists null or empty nothing is fetched, and success is reported at once on the
        // caller's thread.
        if (names.isEmpty()) {
            callback.onResult(true);
            return;
        }
        File dir = modelDir(context);
        dir.mkdirs();
        String base = SdkPreferences.getString("server_url", null);
        // Single-element arrays let the anonymous callbacks change the count and the flag. A
        // duplicate name is fetched and counted twice.
        final int[] left = {names.size()};
        final boolean[] ok = {true};
        for (final String name : names) {
            FileDownloader.fetch(base + "/models/" + name, dir.getPath(), name, name, new APICallback() {
                @Override
                public void onSuccess(Object result) {
                    done(true);
                }

                @Override
                public void onError(String code, String msg, String extra) {
                    RecordService.getInstance().recordEvent(4, "modelDownload", "name", name, "code", code, "msg", msg);
                    done(false);
                }

                private void done(boolean success) {
                    synchronized (left) {
                        ok[0] &= success;
                        // With two names where the first fails, ok becomes false, and the callback
                        // fires with false once the second ends.
                        if (--left[0] == 0) {
                            callback.onResult(ok[0]);
                        }
                    }
                }
            });
        }
    }
}
