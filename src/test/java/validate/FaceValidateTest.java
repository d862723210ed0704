/*
 * Runs face validation through the app's tasks against the fixture's VerifyServer. setUp makes a
 * "face" session and fills the holder with its zimId and protocol token. It also sets an OSS
 * config that points at the server's /oss path and uses the session's zimId and token as
 * credentials. capture() opens ToygerPortActivity, whose onCreate starts VerifyFlow, and waits for
 * the fixture's results to hold a "code|sub" entry. Tests then check what the server recorded:
 * session.lastResult and uploaded objects keyed by "/bucket/name".
 */
package validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.ui.ToygerPortActivity;
import com.veldavan.toyger.base.face.ToygerFaceInfo;
import com.veldavan.toyger.base.face.ToygerFrame;
import com.veldavan.toyger.base.face.ToygerPairFaceInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.eldeto.FaceVerifyBridge;
import app.jpush.BackgroundTask;
import app.task.TaskRunnable;
import face.TaskHolder;
import facecore.AppContextHolder;
import facetest.FaceFixture;
import oss.UploadFile;
import server.VerifyServer;
import upload.VerifyUploadTask;

/** Face validate through the app's own tasks against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FaceValidateTest {
    /**
     * Supplies server, holder, results and await; JUnit makes a new test instance, and so a new
     * fixture, for each test.
     */
    @Rule
    public final FaceFixture f = new FaceFixture();
    private VerifyServer server;
    private VerifyServer.Session session;
    private AppContextHolder holder;

    @Before
    public void setUp() throws Exception {
        server = f.server;
        holder = f.holder;
        session = server.createSession("face");
        holder.zimId = session.zimId;
        ProtocolContent content = new ProtocolContent();
        content.token = session.token;
        holder.protocol = new Protocol();
        holder.protocol.protocolContent = content;
        OSSConfig oss = new OSSConfig();
        // Uploads land in server.objects under "/verify/" plus a name, as the key checks below
        // show.
        oss.OssEndPoint = server.baseUrl() + "/oss";
        oss.BucketName = "verify";
        oss.FileNamePrefix = session.zimId + "/";
        oss.AccessKeyId = session.zimId;
        // The chained assignment makes both the secret and the security token the session token.
        oss.AccessKeySecret = oss.SecurityToken = session.token;
        holder.ossConfig = oss;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", f.await(done));
    }

    // Opens the face-capture stand-in, which hands its capture to VerifyFlow.
    private String capture() throws InterruptedException {
        // Clearing both first keeps a result or upload from an earlier capture in the same test
        // from ending the wait or being read as get(0).
        f.results.clear();
        TaskHolder.INSTANCE.uploadResult = null;
        // setup() runs onCreate, which starts VerifyFlow and finishes; the result arrives later,
        // hence the wait.
        Robolectric.buildActivity(ToygerPortActivity.class).setup();
        await(() -> !f.results.isEmpty());
        return f.results.get(0);
    }

    @Test
    public void captureIsUploadedValidatedAndTheCodeReachesTheHost() throws Exception {
        Context context = holder.context;
        // Gives the uploadVideo path a file to send; the key check below looks for this name as a
        // prefix.
        Files.write(new File(context.getFilesDir(), "toyger_verify_video.mp4").toPath(), "video".getBytes());
        TaskHolder.config.uploadVideo = true;
        assertEquals("Z5120|null", capture());
        assertEquals("OK", session.lastResult);
        assertTrue(server.objects.keySet().stream().anyMatch(k -> k.startsWith("/verify/" + session.zimId + "/toyger_verify_video_")));

        // Second pass without video and with useOSSAsPossible; lastResult is reset so the check
        // proves a new validation reached the server.
        TaskHolder.config.uploadVideo = false;
        holder.ossConfig.useOSSAsPossible = true;
        session.lastResult = null;
        assertEquals("Z5120|null", capture());
        assertEquals("OK", session.lastResult);
    }

    @Test
    public void serverRefusesAForeignTokenAndTheHostGetsTheSubCode() throws Exception {
        TaskHolder.config.uploadVideo = false;
        // With a token other than the session's, the server records VALIDATE_FAIL and the host
        // sees VerifyError, both with the same sub code.
        holder.protocol.protocolContent.token = "someone-else";
        assertEquals("VerifyError|TOKEN_MISMATCH", capture());
        assertEquals("VALIDATE_FAIL|TOKEN_MISMATCH", session.lastResult);
    }

    // The document step's results as the OCR page hands them on, then the face.
    private String captureAfterDocument(String certNo) throws InterruptedException {
        // Sets what the document step would leave: a front image, then the OCR name and number.
        FaceVerifyBridge.getInstance().updateFrontBitmap(new byte[] {9});
        FaceVerifyBridge.getInstance().updateOcrInfo("Test Person", certNo);
        return capture();
    }

    @Test
    public void theDocumentStepsIdentityGoesWithTheFace() throws Exception {
        TaskHolder.config.uploadVideo = false;
        // A number other than the session's certNo is refused with CERT_MISMATCH; the matching one
        // then passes.
        assertEquals("VerifyError|CERT_MISMATCH", captureAfterDocument("110105194912310000"));
        assertEquals("Z5120|null", captureAfterDocument(session.certNo));
        assertEquals(null, TaskHolder.INSTANCE.ocrData.ocrInfo); // the result ended the session
    }

    @Test
    public void verifyMaterialIsUploadedWithExtraFilesOnlyWhenAsked() throws Exception {
        VerifyUploadTask task = new VerifyUploadTask();
        task.uploadContent = new VerifyUploadTask.UploadContent();
        task.uploadContent.files = Arrays.asList(new UploadFile("a.jpg", new byte[] {7}));
        task.uploadContent.extraFiles = Arrays.asList(new UploadFile("b.jpg", new byte[] {8}));
        // Runs on the test thread, but the upload results come back later, so the wait is on
        // task.results.
        new TaskRunnable(3, task).run();
        await(() -> task.results != null);
        // One result and no b.jpg on the server, so extraFiles are left out here; a.jpg lands
        // under the bucket root with its own name.
        assertEquals(1, task.results.size());
        assertTrue(task.results.get(0).success);
        assertEquals(7, server.objects.get("/verify/a.jpg")[0]);
        assertTrue(!server.objects.containsKey("/verify/b.jpg"));
    }

    @Test
    public void collectedFacesAreWrittenAndUploadedWithTheirMeta() throws Exception {
        ToygerFaceInfo face = new ToygerFaceInfo();
        face.frame = new ToygerFrame();
        face.frame.data = new byte[] {1, 2, 3, 4};
        face.frame.width = 2;
        face.frame.height = 2;
        ToygerPairFaceInfo pair = new ToygerPairFaceInfo();
        pair.faceInfos = Arrays.asList(face, face);
        HashMap<String, String> meta = new HashMap<>();
        meta.put("metaInfo", "{\"k\":1}");
        // Set to 1 for the one pending task; the wait ends when it drops to 0.
        TaskHolder.INSTANCE.pendingCount.set(1);
        new BackgroundTask(TaskHolder.INSTANCE, Arrays.asList(pair), meta, 2).run();
        await(() -> TaskHolder.INSTANCE.pendingCount.get() == 0);
        String prefix = "/verify/" + session.zimId + "/faceCollect";
        // The key prefix ends in "_2_", matching the last argument given to BackgroundTask above.
        byte[] video = server.objects.entrySet().stream().filter(e -> e.getKey().startsWith(prefix + "_2_"))
                .findFirst().get().getValue();
        // The pair holds two 4-byte frames, and 8 bytes are expected.
        assertEquals(8, video.length);
        // The meta file is picked by its .json ending and must hold the metaInfo value exactly.
        byte[] metaFile = server.objects.entrySet().stream().filter(e -> e.getKey().endsWith(".json"))
                .findFirst().get().getValue();
        assertEquals("{\"k\":1}", new String(metaFile));
    }
}
