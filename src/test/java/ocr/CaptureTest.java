/*
 * Tests the take-photo page on Robolectric's camera, with PictureCamera as the camera shadow; its
 * scene field holds the JPEG that the next capture returns. openCamera taps the content page's
 * photo and keeps the page that opens. captureAndConfirm sets a scene, clears the capture
 * debounce, takes and confirms the picture, then idles and waits for the loading view to go. A
 * card picture fills the info fields from the server's session. A non-card picture shows the
 * identify error, and the third such failure ends in a dialog whose confirm reports Z6001.
 */
package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.yiqipai.goldcoin.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import app.ocr.OCRTakePhotoCallback;
import camera.CameraView;
import face.TaskHolder;

/** Take-photo page on Robolectric's camera, recognition at the stand-in server, failures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class CaptureTest {
    private final OcrFixture f = new OcrFixture();
    private OCRTakePhotoFragment page;

    @Before
    public void setUp() throws Exception {
        // An empty settings object, so tapping the photo opens the camera page directly rather
        // than the album chooser.
        f.start("{}");
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private void openCamera() {
        f.click(R.id.ocr_take_photo_img_content);
        // The page is read only after the click, because the click is what creates it.
        page = (OCRTakePhotoFragment) f.page.ocrTakePhotoFragment;
    }

    /** Captures the scene (the debounce timer is reset) and confirms the picture. */
    private void captureAndConfirm(boolean card) throws Exception {
        PictureCamera.scene = OcrFixture.jpeg(OcrFixture.picture(card));
        ((OCRTakePhotoCallback) page.iOCRTakePhotoCallback).lastCaptureTime = -1;
        page.btnTakePhoto.performClick();
        page.btnConfirm.performClick();
        f.idle();
        // Waiting on the loading view covers both outcomes, the filled info fields and the
        // identify error.
        f.await(() -> f.view(R.id.view_loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void captureRecognizesTheFrontAndFlashRetakeWork() throws Exception {
        openCamera();
        PictureCamera.scene = OcrFixture.jpeg(OcrFixture.picture(true));
        page.btnTakePhoto.performClick();
        // Taking a photo shows the picture and the confirm button; recognition waits for confirm.
        assertEquals(View.VISIBLE, page.takenPictureView.getVisibility());
        assertEquals(View.VISIBLE, page.btnConfirm.getVisibility());
        assertNotNull(page.takenPicture);

        page.btnFlash.performClick();
        assertTrue(page.isFlashOpen);
        // Flash on sets the shared camera to torch mode, and a second click turns it off again.
        assertEquals("torch", CameraView.sharedCamera.getFlashMode());
        page.btnFlash.performClick();
        assertFalse(page.isFlashOpen);

        // the preview (Robolectric's 640 x 480) fills the height and keeps its aspect ratio
        CameraView preview = ((OCRTakePhotoCallback) page.iOCRTakePhotoCallback).presenter.cameraHolder;
        // Calling surfaceChanged with a null holder and zero sizes reruns the sizing: width =
        // height * 4 / 3, so a height of 960 gives a width of 1280.
        preview.surfaceChanged(null, 0, 0, 0);
        assertTrue(preview.getHeight() > 0);
        assertEquals(preview.getHeight() * 4 / 3, preview.getLayoutParams().width);

        page.btnRetake.performClick();
        assertEquals(View.GONE, page.takenPictureView.getVisibility());
        // Retake drops the captured picture and restarts the preview.
        assertNull(((OCRTakePhotoCallback) page.iOCRTakePhotoCallback).presenter.capturedPicture);
        assertTrue(shadowOf(CameraView.sharedCamera.getCamera()).isPreviewing());

        captureAndConfirm(true);
        // A successful recognition closes the page and clears its reference.
        assertNull(f.page.ocrTakePhotoFragment);
        assertEquals(View.VISIBLE, f.view(R.id.view_ocr_info).getVisibility());
        assertEquals(f.session.certName, ((TextView) f.view(R.id.ocr_identity_info_name)).getText().toString());
        assertEquals(f.session.certNo, ((TextView) f.view(R.id.ocr_identity_info_idcard)).getText().toString());
        Button next = (Button) f.view(R.id.ocr_comm_next_button);
        assertEquals("Confirm", next.getText().toString());
        assertTrue(next.isEnabled());
        // The front image is kept in TaskHolder's OCR data for later stages.
        assertNotNull(TaskHolder.INSTANCE.ocrData.frontImage);
    }

    @Test
    public void failuresShowTheIdentifyErrorThenTooManyEndsWithZ6001() throws Exception {
        openCamera();
        captureAndConfirm(false);
        assertEquals(View.VISIBLE, f.view(R.id.view_require_overlay).getVisibility());
        assertEquals("Retake", ((TextView) f.view(R.id.ocr_identity_error_retry)).getText().toString());
        assertEquals(View.INVISIBLE, f.view(R.id.view_ocr_info).getVisibility());

        // Retry opens a new take-photo page, so the page reference is fetched again before each
        // capture.
        f.click(R.id.ocr_identity_error_retry);
        assertEquals(View.INVISIBLE, f.view(R.id.view_require_overlay).getVisibility());
        page = (OCRTakePhotoFragment) f.page.ocrTakePhotoFragment;
        captureAndConfirm(false);
        f.click(R.id.ocr_identity_error_retry);
        page = (OCRTakePhotoFragment) f.page.ocrTakePhotoFragment;
        // This third failure is expected to show the too-many-attempts dialog rather than the
        // retry overlay.
        captureAndConfirm(false);

        OcrCommonOverlay dialog = (OcrCommonOverlay) f.view(R.id.common_overlay);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Too many attempts", dialog.titleView.getText().toString());
        dialog.confirmButton.performClick();
        f.await(() -> !f.results.isEmpty());
        assertEquals(Collections.singletonList("Z6001|"), f.results);
        // Both the host callback and the server's session receive Z6001.
        assertEquals("Z6001", f.session.lastResult);
    }
}
