/*
 * Exercises three background helpers against real Robolectric storage and looper behaviour.
 * DatabaseRegistry opens SQLite files through method calls, runs close and delete on its handler's
 * looper, and answers the Reply afterwards. FileDownloader fetches from the local verify server;
 * it answers every waiter registered under one key, and answers at once when the file is already
 * present. BackgroundTask runs a callable on a worker thread and posts its outcome to a handler.
 */
package push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import app.jpush.BackgroundTask;
import async.ResultHolder;
import com.veldavan.face.network.APICallback;
import database.DatabaseHandle;
import database.DatabaseRegistry;
import download.FileDownloader;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.VerifyServer;

/** Database close/delete, file download with waiters, and a callable's result posted back. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void closeAndDeleteRealDatabase() throws Exception {
        DatabaseRegistry registry = new DatabaseRegistry();
        String path = new File(files, "notes.db").getPath();
        PushChannelTest.Reply open = new PushChannelTest.Reply();
        registry.onMethodCall(new MethodCall("openDatabase", Map.of("path", path)), open);
        // openDatabase answers with the new database id, and that id keys openDatabases.
        DatabaseHandle db = registry.openDatabases.get((Integer) open.got.get(0));
        db.database.execSQL("CREATE TABLE note (text TEXT)");
        db.database.execSQL("INSERT INTO note VALUES (?)", new Object[] {"hello"});

        PushChannelTest.Reply closed = new PushChannelTest.Reply();
        registry.onMethodCall(new MethodCall("closeDatabase", Map.of("id", db.id)), closed);
        // Closing is posted to the registry's handler, so its looper must be idled before the
        // reply or the closed state can be observed.
        shadowOf(registry.handler.getLooper()).idle();
        assertEquals(1, closed.got.size());
        assertNull(closed.got.get(0));
        assertFalse(db.database.isOpen());
        assertTrue(registry.openDatabases.isEmpty());

        // The same Reply is reused, so the second id lands at index 1 of got.
        registry.onMethodCall(new MethodCall("openDatabase", Map.of("path", path)), open);
        DatabaseHandle again = registry.openDatabases.get((Integer) open.got.get(1));
        PushChannelTest.Reply deleted = new PushChannelTest.Reply();
        // Delete also closes the handle still open on that path before the file is removed.
        registry.onMethodCall(new MethodCall("deleteDatabase", Map.of("path", path)), deleted);
        shadowOf(registry.handler.getLooper()).idle();
        assertEquals(1, deleted.got.size());
        assertFalse(again.database.isOpen());
        assertFalse(new File(path).exists());
    }

    /** Records one answer and counts down. */
    static final class Waiter implements APICallback {
        /**
         * A count of one: the first answer releases await, and any later answer only overwrites
         * result.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Object result;

            public void onSuccess(Object result) {
            this.result = result;
            done.countDown();
        }

            public void onError(String code, String msg, String extra) {
            result = code + ":" + msg;
            done.countDown();
        }

        Object await() throws InterruptedException {
            // Fails the test instead of hanging if no answer arrives within 10 seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return result;
        }
    }

    @Test
    public void downloadAnswersEveryWaiterOfTheKey() throws Exception {
        VerifyServer server = VerifyServer.start();
        try {
            // The server then serves these three bytes at /models/face.bin.
            server.models.put("face.bin", new byte[] {1, 2, 3});
            String dir = new File(files, "models").getPath();
            String url = server.baseUrl() + "/models/face.bin";
            Waiter first = new Waiter();
            Waiter second = new Waiter();
            synchronized (FileDownloader.class) { // both wait before the download can answer
                // Both calls use the key face, so the second joins the first call's waiters
                // instead of starting another download.
                FileDownloader.fetch(url, dir, "face.bin", "face", first);
                FileDownloader.fetch(url, dir, "face.bin", "face", second);
            }
            Pair<File, String> got = (Pair<File, String>) first.await();
            // Both waiters receive equal pairs: the stored file and a string.
            assertEquals(got, second.await());
            assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(got.first.toPath()));

            Waiter present = new Waiter();
            FileDownloader.fetch(url, dir, "face.bin", "face", present);
            // result is read without await, because with the file present fetch answers before it
            // returns.
            assertEquals(got.second, ((Pair) present.result).second); // answered at once

            Waiter missing = new Waiter();
            FileDownloader.fetch(server.baseUrl() + "/models/none.bin", dir, "none.bin", "none", missing);
            // onError is recorded as code:msg, so the code is DOWNLOAD-ERROR and the message
            // begins with HTTP 404.
            assertTrue(((String) missing.await()).startsWith("DOWNLOAD-ERROR:HTTP 404"));
            // A failed download leaves no file behind in the target directory.
            assertFalse(new File(dir, "none.bin").exists());
            // Once every waiter is answered, its key is removed from the static callbacks map.
            assertTrue(FileDownloader.callbacks.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void callableResultIsPostedToTheHandler() throws Exception {
        List<Object> got = new ArrayList<>();
        for (Callable<?> work : new Callable<?>[] {() -> "done", () -> {
            throw new IllegalStateException("failed");
        }}) {
            // first holds the work, second receives the result, and third is the handler the
            // result is posted to.
            BackgroundTask task = new BackgroundTask();
            task.first = work;
            task.second = (ResultHolder) got::add;
            task.third = new Handler(Looper.getMainLooper());
            Thread worker = new Thread(task);
            worker.start();
            // join guarantees the callable has finished, yet nothing is delivered until the main
            // looper runs the posted result.
            worker.join();
        }
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // A callable that throws still posts, with null as its result. Arrays.asList is used
        // because List.of rejects null.
        assertEquals(java.util.Arrays.asList("done", null), got);
    }
}
