/*
 * End-to-end Robolectric tests of the loading screen against the loopback VerifyServer. Each test
 * creates sessions on the server, opens FaceLoadingActivity for one of them and follows the
 * screens it starts. They check what init leaves in the shared holder, the models it fetches and
 * the guide page URL. They also check that a second session in the same process runs on its own
 * init answer and not on the first one's.
 */
package facetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;

import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.veldavan.face.ui.ToygerPortActivity;
import com.yiqipai.goldcoin.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.eldeto.FaceVerifyBridge;
import loading.FaceLoadingActivity;
import ocr.OcrFixture;
import ocractivity.OCRActivity;
import server.VerifyServer;
import util.ModelDownloader;

/** Loading screen -> init at the stand-in server -> guide page / permissions -> models -> next step. */
@RunWith(RobolectricTestRunner.class)
public class LoadingFlowTest {
    @Rule
    public final FaceFixture f = new FaceFixture();

    /** The screen the given one opens next. */
    private Intent next(Activity screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        // A one-element array carries the intent out of the lambda. getNextStartedActivity removes
        // what it returns, so this is the only copy.
        Intent[] next = new Intent[1];
        f.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent open(VerifyServer.Session session) throws InterruptedException {
        f.holder.zimId = session.zimId;
        FaceLoadingActivity activity = Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
        Intent next = next(activity);
        // The loading screen must close itself once it hands over to the next screen.
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void initOpensTheSessionsFirstStepAfterFetchingModels() throws Exception {
        // Three bytes are served, so a model file of length 3 shows the fetch wrote it into the
        // model directory.
        f.server.models.put("face_model.bin", new byte[]{7, 7, 7});
        VerifyServer.Session face = f.server.createSession("face", "doc");
        assertEquals(ToygerPortActivity.class.getName(), open(face).getComponent().getClassName());
        assertEquals(face.token, f.holder.getProtocolContent().token);
        assertEquals(f.server.baseUrl() + "/oss", f.holder.getOssConfig().OssEndPoint);
        assertEquals(3, new File(ModelDownloader.modelDir(f.app), "face_model.bin").length());

        // An nfc session goes straight to the NFC reader, and neither session reports a result to
        // the host.
        assertEquals(NfcReadActivity.class.getName(), open(f.server.createSession("nfc")).getComponent().getClassName());
        assertTrue(f.results.isEmpty());
    }

    @Test
    public void guidePageLoadsWithItsParametersAndAgreeGoesOn() throws Exception {
        VerifyServer.Session session = f.server.createSession("face");
        session.guidePage = true;
        f.holder.zimId = session.zimId;
        FaceLoadingActivity activity = Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
        f.await(() -> activity.toygerWebView != null);
        Uri url = Uri.parse(shadowOf(activity.toygerWebView).getLastLoadedUrl());
        assertEquals(f.server.baseUrl() + "/guide", url.buildUpon().clearQuery().toString());
        assertEquals("android", url.getQueryParameter("deviceType"));
        assertEquals("0", url.getQueryParameter("suitableType"));
        assertEquals("en", url.getQueryParameter("lan"));
        assertEquals("2.3.39", url.getQueryParameter("version"));
        assertEquals("NO", url.getQueryParameter("rareCharacter"));
        assertEquals("NO", url.getQueryParameter("hideAgreement"));
        // Nothing opens until the user agrees on the guide page.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.toygerWebView.onAgree();
        f.await(activity::isFinishing);
        assertEquals(ToygerPortActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private VerifyServer.Session session(boolean album, String nfcColor, String... steps) {
        VerifyServer.Session session = f.server.createSession(steps);
        // Every session built here asks for video upload and carries its own album permission and
        // NFC loading text color.
        session.uploadVideo = true;
        session.album = album;
        session.nfcConfig = new JSONObject();
        session.nfcConfig.put("loadingTxtColor", nfcColor);
        return session;
    }

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondSessionInTheProcessRunsOnItsOwnInitAnswer() throws Exception {
        // This is the video file the uploads send; both sessions' uploads are checked on the
        // server below.
        Files.write(new File(f.app.getFilesDir(), "toyger_verify_video.mp4").toPath(), "video".getBytes());
        // A: document (album allowed) then face; the document's identity goes with A's face.
        VerifyServer.Session a = session(true, "#112233", "doc", "face");
        OCRActivity ocr = screen(OCRActivity.class, open(a));
        // The expected 0xFF112233 is #112233 with full alpha, which shows that A's NFC config is
        // in use.
        assertEquals(0xFF112233, FaceVerifyBridge.getNfcConfig().getLoadingTxtColor(f.app, 0));
        ocr.contentFragment.findViewById(R.id.ocr_take_photo_img_content).performClick();
        assertEquals(View.VISIBLE, ocr.contentFragment.findViewById(R.id.view_photo_source_choose).getVisibility());
        ocr.onBackPressed();
        Button next = ocr.contentFragment.findViewById(R.id.ocr_comm_next_button);
        // One pass per card side: an album picture is handed in, the test waits for the next
        // button to become enabled, then presses it.
        for (int side = 0; side < 2; side++) {
            ocr.handlePicture(OcrFixture.picture(true), null, "album");
            f.await(next::isEnabled);
            // Resetting the last bottom-click time before each press keeps the second press from
            // depending on when the first one was made.
            ocr.contentFragment.lastBottomClickTime = -1;
            next.performClick();
        }
        screen(ToygerPortActivity.class, next(ocr));
        f.await(() -> !f.results.isEmpty());
        assertEquals("Z5120|null", f.results.remove(0));

        // B, another person: face then document, album not allowed.
        VerifyServer.Session b = session(false, "#445566", "face", "doc");
        b.certNo = "110105198001010016";
        screen(ToygerPortActivity.class, open(b));
        // B's init replaced A's NFC config, so the color is now B's.
        assertEquals(0xFF445566, FaceVerifyBridge.getNfcConfig().getLoadingTxtColor(f.app, 0));
        f.await(() -> !f.results.isEmpty());
        // B's face step, with its own certNo, ends in 3003 and not in A's Z5120.
        assertEquals("3003|null", f.results.remove(0));
        for (VerifyServer.Session s : new VerifyServer.Session[] {a, b}) {
            // Each session has at least one verify video stored under its own zim id on the
            // server.
            assertTrue(f.server.objects.keySet().stream().anyMatch(k -> k.startsWith("/verify/" + s.zimId + "/toyger_verify_video_")));
        }
        // The host opens B's next step.
        OCRActivity ocrB = screen(OCRActivity.class, open(b));
        ocrB.contentFragment.findViewById(R.id.ocr_take_photo_img_content).performClick();
        // Album is not allowed for B, so the sheet stays hidden and the content shows the
        // take-photo fragment.
        assertEquals(View.GONE, ocrB.contentFragment.findViewById(R.id.view_photo_source_choose).getVisibility());
        assertTrue(ocrB.contentFragment.ocrTakePhotoFragment instanceof OCRTakePhotoFragment);
    }
}
