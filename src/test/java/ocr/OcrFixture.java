/*
 * Builds the shared setup for OCR activity tests. start launches a local verify server, opens a
 * session whose steps are "doc" then "face", rebuilds the app-context singleton around that
 * session, points preferences at the server, and then creates OCRActivity and takes its content
 * fragment. Results reported to the host callback accumulate in results. idle, await, view and
 * click then drive that fragment on the main looper, and picture with jpeg produce camera input.
 * Call start once per test before anything else, and stop afterwards.
 */
package ocr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.utils.ClientConfigUtil;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.eldeto.FaceVerifyBridge;
import face.TaskHolder;
import facecore.AppContextHolder;
import ocractivity.OCRActivity;
import ocrconfig.DocConfigProvider;
import prefs.SdkPreferences;
import server.VerifyServer;
import testing.MainLooper;

/** The stand-in server, a "doc" then "face" session opened in OCRActivity, and the host's results. */
public final class OcrFixture {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is the callback's two values joined as "code|sub", appended in the order the host
     * is called.
     */
    final List<String> results = new ArrayList<>();
    VerifyServer server;
    VerifyServer.Session session;
    AppContextHolder holder;
    OCRActivity activity;
    OCRContentFragment page;
    /**
     * Only start reads this flag, so a test that wants the camera permission withheld must clear
     * it before calling start.
     */
    boolean cameraGranted = true;

    void start(String clientExtParams) throws Exception {
        server = VerifyServer.start();
        session = server.createSession("doc", "face");
        // Nulling the static instance makes getInstance below build a fresh holder, so callbacks
        // and protocol from an earlier test cannot leak in.
        ReflectionHelpers.setStaticField(AppContextHolder.class, "instance", null);
        holder = AppContextHolder.getInstance();
        holder.context = app;
        holder.zimId = session.zimId;
        holder.verifyResultCallback = (code, sub) -> results.add(code + "|" + sub);
        // clientExtParams is spliced in unquoted, so the caller must pass a complete JSON value
        // such as an object literal. The steps list repeats the session's doc-then-face order.
        holder.protocol = JSON.parseObject("{\"protocolContent\":{\"androidClientConfig\":{\"clientExtParams\":"
                + clientExtParams + "},\"androidDocConfig\":{},\"steps\":[\"doc\",\"face\"]}}", Protocol.class);
        SdkPreferences.putString("server_url", server.baseUrl());
        if (cameraGranted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The config provider, the OCR task data and the album flag are static too, so they are
        // reset before the activity is built.
        ReflectionHelpers.setStaticField(DocConfigProvider.class, "instance", null);
        TaskHolder.INSTANCE.ocrData = new TaskHolder.OcrData();
        ClientConfigUtil.albumAllowed = -1;
        DTFOcrFacade.ocrListener = FaceVerifyBridge.getInstance();
        // setup drives the activity through create, start and resume, so the content fragment
        // exists once get returns.
        activity = Robolectric.buildActivity(OCRActivity.class).setup().get();
        page = activity.contentFragment;
        idle();
    }

    void stop() {
        server.stop();
    }

    void idle() {
        // Advances the paused main looper's clock by 300 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        MainLooper.await(condition, 300);
    }

    View view(int id) {
        return page.findViewById(id);
    }

    void click(int id) {
        // The id must exist in the fragment's views; a null from findViewById would make
        // performClick throw.
        view(id).performClick();
        idle();
    }

    /** A card-like picture (dark card on a light background), or one flat colour (nothing to find). */
    public static Bitmap picture(boolean card) {
        // A 400 x 300 light-grey frame. With card set, a dark-grey rectangle from (40,40) to
        // (360,240) is drawn, 320 x 200 pixels, leaving 40 px margins at the left, right and top
        // and 60 px at the bottom.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        if (card) {
            Paint paint = new Paint();
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(40, 40, 360, 240, paint);
        }
        return bitmap;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 90 out of 100. The result is the kind of byte array that PictureCamera hands
        // to the JPEG callback.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
