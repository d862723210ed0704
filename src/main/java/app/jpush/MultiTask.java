/*
 * Runs one of four kinds of work, chosen by taskType, reading four untyped slots whose meaning
 * depends on the type. Type 0 sends a result map to a callback or to a channel method. Type 1
 * finishes a file download and notifies the waiters registered under the key in fourth. Type 2
 * closes a menu and may perform an item action. Any other type closes and deletes a database, then
 * replies.
 */
package app.jpush;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import plugin.ResultCallback;

import database.DatabaseHandle;
import database.DatabaseRegistry;
import database.LogLevel;

import download.FileDownloader;

import hover.HoverHandler;

import menu.MenuEntry;
import menu.MenuInfo;
import menu.MenuModel;
import menu.MenuPopup;

public final class MultiTask implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The all-string constructor always makes a type 1 download task. Its argument order differs
     * from the slot order.
     */
    public MultiTask(String third, String second, String fourth, String first) {
        taskType = 1;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
    }

    public MultiTask(Object first, Object second, Object third, Object fourth, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        switch (this.taskType) {
            case 0: {
                final String method = (String) third;

                final HashMap<String, Object> result = (HashMap<String, Object>) fourth;

                final ResultCallback callback = (ResultCallback) second;

                // When a callback is present, the result goes straight to it. Otherwise the map is
                // sent to the channel as a call of the named method. If the channel has no method
                // channel yet, the map is dropped with a log line.
                if (callback != null || method == null) {
                    callback.success(result);
                } else {
                    final JPushChannel channel = (JPushChannel) first;

                    if (channel.methodChannel != null) {
                        channel.invokeMethod(result, method);
                    } else {
                        Log.d("| JPUSH | Flutter | Android | ", "channel is null do nothing");
                    }
                }
                break;
            }
            case 1: {
                // The target path is third, then a separator, then second. If that path already
                // exists it is reused, with its absolute path as the pair's second value, and no
                // download runs.
                File baseDir = new File((String) third + File.separator + (String) second);

                String errorMsg = "UNKNOWN";

                Pair<File, String> resultCache = null;

                if (!baseDir.exists()) {
                    // A null pair counts as failure with the message "UNKNOWN". Otherwise the
                    // pair's file decides success, and its second value becomes the error text.
                    resultCache = FileDownloader.download(0, (String) fourth, (String) third, (String) second, (String) first);

                    if (resultCache != null) {
                        baseDir = resultCache.first;
                        errorMsg = resultCache.second;
                    } else {
                        baseDir = null;
                    }
                } else {
                    resultCache = new Pair<>(baseDir, baseDir.getAbsolutePath());
                }

                // Removing the waiter list under the class lock gives each waiter found for key
                // fourth one success or error call.
                synchronized (FileDownloader.class) {
                    CopyOnWriteArrayList<APICallback> list = FileDownloader.callbacks.remove(fourth);

                    if (baseDir != null) {
                        for (APICallback waiter : list) {
                            // Waiters receive the whole pair of file and path or message, not just
                            // the file.
                            waiter.onSuccess(resultCache);
                        }
                    } else {
                        for (APICallback waiter : list) {
                            waiter.onError("DOWNLOAD-ERROR", errorMsg, null);
                        }
                    }
                }
                break;
            }
            case 2: {
                MenuPopup menuPopup = (MenuPopup) ((HoverHandler) first).popup;

                MenuEntry item = (MenuEntry) third;

                MenuInfo itemInvoker = (MenuInfo) second;

                if (itemInvoker != null) {
                    // closeImmediately is true only around the close(false) call and is reset
                    // right after it.
                    menuPopup.closeImmediately = true;

                    itemInvoker.menu.close(false);

                    menuPopup.closeImmediately = false;
                }

                // The item action runs only for an enabled item that has a submenu, with the flag
                // value 4.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuModel) fourth).performItemAction(item, null, 4);
                }
                break;
            }
            default: {
                // The handle in second is closed first, if present, and then the file at path
                // third is deleted, all under the registry lock. A delete failure is only logged,
                // and the success reply to fourth still follows.
                synchronized (DatabaseRegistry.databaseLock) {
                    DatabaseRegistry databaseRegistry = (DatabaseRegistry) first;

                    if (second != null) {
                        DatabaseRegistry.closeDatabase(databaseRegistry, (DatabaseHandle) second);
                    }

                    try {
                        if (LogLevel.isVerbose(DatabaseRegistry.logLevel)) {
                            Log.d("Sqflite", "delete database " + third);
                        }

                        SQLiteDatabase.deleteDatabase(new File((String) third));
                    } catch (Exception e) {
                        Log.e("Sqflite", "error " + e + " while closing database " + DatabaseRegistry.databaseId);
                    }
                }

                ((ResultCallback) fourth).success(null);
            }
        }
    }
}
