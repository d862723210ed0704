/*
 * Robolectric tests that open FaceLoadingActivity under one failing condition each. Each test
 * confirms the dialog that follows and checks the single code|null result the host gets, or checks
 * that nothing is reported.
 */
package facetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import loading.FaceLoadingActivity;
import server.VerifyServer;

/** Loading screen error paths: each ends in its dialog and the code reaches the host. */
@RunWith(RobolectricTestRunner.class)
public class LoadingErrorsTest {
    @Rule
    public final FaceFixture f = new FaceFixture();

    private FaceLoadingActivity open(String zimId) {
        f.holder.zimId = zimId;
        // setup() runs the activity up to resumed and visible, so the loading work begins at once.
        return Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
    }

    private void okReports(String code) throws InterruptedException {
        f.click(f.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        // Exactly one result is expected, and on these paths its sub is null.
        assertEquals(Collections.singletonList(code + "|null"), f.results);
    }

    @Test
    public void noZimIdJustFinishes() throws Exception {
        FaceLoadingActivity activity = open(null);
        f.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(f.results.isEmpty());
    }

    @Test
    public void unsupportedAbiReportsZ1003() throws Exception {
        // Overrides the arm64-v8a the fixture set. The session itself is valid, so only the ABI
        // decides the outcome.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        open(f.server.createSession("face").zimId);
        okReports("Z1003");
    }

    @Test
    public void unknownSessionGetsTheNetworkDialog() throws Exception {
        // The server does not know this id, so init fails; the failure is reported as Z1012 once
        // the dialog is confirmed.
        open("no-such-session");
        okReports("Z1012");
    }

    @Test
    public void deniedCameraOffersTheSettings() throws Exception {
        shadowOf(f.app).denyPermissions(Manifest.permission.CAMERA);
        FaceLoadingActivity activity = open(f.server.createSession("face").zimId);
        f.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        shadowOf(activity).getNextStartedActivity(); // the permission request itself
        // Robolectric does not answer permission requests, so the refusal is delivered by hand
        // with request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        f.awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        f.await(() -> activity.pendingFocusAction);
        // Confirming the dialog opens the app's details settings page and leaves
        // pendingFocusAction set.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.pendingFocusAction);
    }

    @Test
    public void backKeyOkReportsZ1008AndGuideCloseZ1009() throws Exception {
        FaceLoadingActivity activity = open(null);
        activity.onBackPressed();
        okReports("Z1008");

        // click waits until results is non-empty, so the first result has to be removed first.
        f.results.clear();
        // showExitDialog(0) gives the dialog whose confirm reports Z1009.
        activity.showExitDialog(0);
        okReports("Z1009");
    }

    @Test
    public void aLateAgreeAfterLeavingStartsNoStep() throws Exception {
        VerifyServer.Session session = f.server.createSession("face");
        session.guidePage = true;
        FaceLoadingActivity activity = open(session.zimId);
        f.await(() -> activity.toygerWebView != null);
        activity.onBackPressed();
        okReports("Z1008");
        // Agreeing after the exit was confirmed must neither start a step nor report again. await
        // returning false means neither happened within its wait.
        activity.toygerWebView.onAgree();
        assertFalse(f.await(() -> f.results.size() > 1 || shadowOf(activity).peekNextStartedActivity() != null));
    }
}
