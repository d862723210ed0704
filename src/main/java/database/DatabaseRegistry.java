/*
 * Answers the sqflite method channel. openDatabase opens the file on the calling thread, numbers
 * the handle from the shared databaseId counter and returns the id. closeDatabase and
 * deleteDatabase hand their work to a HandlerThread started on first use. openDatabases and
 * databaseLock are the state these paths share.
 */
package database;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.jpush.BackgroundTask;
import app.jpush.MultiTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import plugin.ResultCallback;

/**
 * The plugin side of the database channel. Close and delete run on the "Sqflite" thread and
 * answer Dart when done.
 */
public final class DatabaseRegistry implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final Object databaseLock = new Object();
    public static int logLevel;
    public static int databaseId;

    public final Map<Integer, DatabaseHandle> openDatabases = new HashMap<>();
    public Handler handler;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), "sqflite").setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, ResultCallback result) {
        // The worker thread starts on the first call of any method and is reused for every call
        // after it.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Sqflite");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        switch (call.method) {
            case "openDatabase": {
                DatabaseHandle db;
                synchronized (databaseLock) {
                    // The pre-increment under the lock gives ids 1, 2, 3 in call order, so no two
                    // opens share an id.
                    db = new DatabaseHandle(++databaseId, (String) call.argument("path"));
                    openDatabases.put(db.id, db);
                }
                result.success(db.id);
                break;
            }
            case "closeDatabase":
                // An unknown id gives a null handle, which is passed to the task as is.
                handler.post(new BackgroundTask(this, openDatabases.get((Integer) call.argument("id")), result, 4));
                break;
            case "deleteDatabase": {
                String path = call.argument("path");
                DatabaseHandle open = null;
                synchronized (databaseLock) {
                    for (DatabaseHandle db : openDatabases.values()) {
                        if (db.path.equals(path)) {
                            // When several handles share one path, the last one iterated wins;
                            // with no match, open stays null for the delete task.
                            open = db;
                        }
                    }
                }
                handler.post(new MultiTask(this, open, path, result, 3));
                break;
            }
            default:
                result.notImplemented();
        }
    }

    public static void closeDatabase(DatabaseRegistry registry, DatabaseHandle db) {
        // Logs only at level 2 (VERBOSE) or higher.
        if (LogLevel.isVerbose(logLevel)) {
            Log.d("Sqflite", "closing database " + db.id + " " + db.path);
        }
        db.close();
        registry.openDatabases.remove(db.id);
    }
}
