package facetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ui.ToygerPortActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import loading.FaceLoadingActivity;
import server.VerifyServer;
import util.ModelDownloader;

/** Job 1: loading screen -> init at the stand-in server -> guide page / permissions -> models -> next step. */
@RunWith(RobolectricTestRunner.class)
public class LoadingFlowTest {
    @Rule
    public final FaceFixture f = new FaceFixture();

    private Intent open(VerifyServer.Session session) throws InterruptedException {
        f.holder.zimId = session.zimId;
        FaceLoadingActivity activity = Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        f.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertTrue(activity.isFinishing());
        return next[0];
    }

    @Test
    public void initOpensTheSessionsFirstStepAfterFetchingModels() throws Exception {
        f.server.models.put("face_model.bin", new byte[]{7, 7, 7});
        VerifyServer.Session face = f.server.createSession("face", "doc");
        assertEquals(ToygerPortActivity.class.getName(), open(face).getComponent().getClassName());
        assertEquals(face.token, f.holder.getProtocolContent().token);
        assertEquals(f.server.baseUrl() + "/oss", f.holder.getOssConfig().OssEndPoint);
        assertEquals(3, new File(ModelDownloader.modelDir(f.app), "face_model.bin").length());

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
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.toygerWebView.onAgree();
        f.await(activity::isFinishing);
        assertEquals(ToygerPortActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
