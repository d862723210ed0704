/*
 * Checks the OCR content page at the front stage: its labels, the disabled next button, opening
 * and closing the take-photo page, the requirements overlay and the exit dialog. It also covers
 * the album source chooser and the camera permission flow. Each test calls start itself, because
 * settings and permission state must be chosen first; tearDown stops the fixture. camera reaches
 * through the open page to its preview, so a test can tell whether the same page is still open.
 * tap sends a real down and up through the window, so the touch reaches whichever view is on top.
 */
package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.yiqipai.goldcoin.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.ocr.OCRTakePhotoCallback;
import camera.CameraView;

/** The content page at the front stage, its photo tap, requirements and back behaviour. */
@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {
    private final OcrFixture f = new OcrFixture();

    @After
    public void tearDown() {
        f.stop();
    }

    private CameraView camera() {
        // With no take-photo page open, the field read after the cast throws a
        // NullPointerException.
        return ((OCRTakePhotoCallback) ((OCRTakePhotoFragment) f.page.ocrTakePhotoFragment).iOCRTakePhotoCallback).presenter.cameraHolder;
    }

    /** A finger's tap at the middle of the view, through the window. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates match the decor view the events go to: a 300 x 400 view at (100, 200)
        // is tapped at (250, 400).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = f.activity.getWindow().getDecorView();
        // A down at time 0 and an up at 50 ms make one tap, and the idle afterwards runs whatever
        // the tap posted.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        f.idle();
    }

    @Test
    public void frontStageTakePhotoPageRequirementsAndExit() throws Exception {
        f.start("{}");
        assertEquals("Front side", ((TextView) f.view(R.id.txt_stage_idcard_front)).getText().toString());
        assertEquals("Front of ID card", ((TextView) f.view(R.id.ocr_take_photo_top_tips)).getText().toString());
        assertTrue(((android.widget.ImageView) f.view(R.id.ocr_take_photo_img_content)).getDrawable() != null);
        assertEquals(View.INVISIBLE, f.view(R.id.view_ocr_info).getVisibility());
        Button next = (Button) f.view(R.id.ocr_comm_next_button);
        assertEquals("Next", next.getText().toString());
        assertFalse(next.isEnabled());

        f.click(R.id.ocr_take_photo_img_content);
        assertTrue(f.page.ocrTakePhotoFragment instanceof OCRTakePhotoFragment);
        assertEquals(View.VISIBLE, f.view(R.id.fl_ocr_take_photo_container).getVisibility());
        // a tap on the page stays there, off the content page's photo beneath
        CameraView camera = camera();
        tap(f.view(R.id.ocr_take_photo_img_content));
        // The same preview object means the tap did not open a second page over the first.
        assertSame(camera, camera());
        // a second back while the page slides out closes it once
        f.activity.onBackPressed();
        f.activity.onBackPressed();
        f.idle();
        assertNull(f.page.ocrTakePhotoFragment);
        assertEquals(View.INVISIBLE, f.view(R.id.fl_ocr_take_photo_container).getVisibility());

        f.click(R.id.ocr_take_photo_require_button);
        assertEquals(View.VISIBLE, f.view(R.id.view_require_overlay).getVisibility());
        assertEquals("Photo requirements", ((TextView) f.view(R.id.dtf_ocr_identity_error_title)).getText().toString());
        f.click(R.id.ocr_identity_error_page_close);
        assertEquals(View.INVISIBLE, f.view(R.id.view_require_overlay).getVisibility());

        OcrCommonOverlay dialog = (OcrCommonOverlay) f.view(R.id.common_overlay);
        // Back with nothing open asks to leave; cancel keeps the activity, and confirm reports
        // Z1008 and finishes it.
        f.activity.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Leave ID card verification?", dialog.titleView.getText().toString());
        dialog.cancelButton.performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertFalse(f.activity.isFinishing());
        f.activity.onBackPressed();
        dialog.confirmButton.performClick();
        f.await(() -> !f.results.isEmpty());
        assertEquals(Collections.singletonList("Z1008|"), f.results);
        assertTrue(f.activity.isFinishing());
    }

    @Test
    public void albumAllowedShowsTheSourceChooserWhichBackCloses() throws Exception {
        // With OCR_SOURCE_ALBUM set to "1", the tap shows the source chooser instead of opening
        // the camera, and back hides it with GONE.
        f.start("{\"OCR_SOURCE_ALBUM\":\"1\"}");
        f.click(R.id.ocr_take_photo_img_content);
        View chooser = f.view(R.id.view_photo_source_choose);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertNull(f.page.ocrTakePhotoFragment);
        f.activity.onBackPressed();
        assertEquals(View.GONE, chooser.getVisibility());

        f.click(R.id.ocr_take_photo_img_content);
        // Choosing to take a photo hides the chooser and opens the camera page.
        f.click(R.id.txt_take_photo);
        assertEquals(View.GONE, chooser.getVisibility());
        assertTrue(f.page.ocrTakePhotoFragment instanceof OCRTakePhotoFragment);
    }

    @Test
    public void cameraPermissionGrantedOpensTheTakePhotoPage() throws Exception {
        // Set before start, so the activity starts without the camera permission and asks for it.
        f.cameraGranted = false;
        f.start("{}");
        ShadowActivity.PermissionsRequest request = shadowOf(f.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertNull(f.page.ocrTakePhotoFragment);
        shadowOf(f.app).grantPermissions(Manifest.permission.CAMERA);
        // The app-level grant is made before the result is delivered, so the permission check and
        // the result agree.
        f.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        f.idle();
        assertTrue(f.page.ocrTakePhotoFragment instanceof OCRTakePhotoFragment);
        assertEquals(View.VISIBLE, f.view(R.id.fl_ocr_take_photo_container).getVisibility());
    }
}
