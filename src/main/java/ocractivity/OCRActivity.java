/*
 * Runs the document capture step: onCreate builds the OCR content fragment and its
 * OcrFlowController, shows the fragment and asks for the camera when needed. Permission answers,
 * back presses, confirmed photos and album picks all go to that fragment, while errors go through
 * errorReporter to the controller.
 */
package ocractivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.WindowManager;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.yiqipai.goldcoin.R;

import java.io.InputStream;

import ocrcore.OcrBoxCallback;
import ocrcore.OcrFlowController;

/** The document (OCR) step: hosts the content page and, over it, the take-photo page. */
public class OCRActivity extends Activity {

    /** Ends the step with an error code. */
    public interface ErrorReporter {
        void report(String code);
    }

    /**
     * The request codes are compared only within this activity, and the permission answer handler
     * ignores its code.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    public boolean isFullScreen;
    public boolean isTransparentStatusBar;
    public OCRContentFragment contentFragment;
    public OcrFlowController flowController;
    /**
     * The lambda reads flowController when it is called, so it works once onCreate has assigned
     * the field.
     */
    public final ErrorReporter errorReporter = code -> flowController.onError(code);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = new OCRContentFragment();
        flowController = new OcrFlowController(this, contentFragment);
        // the stage comes from the handler only when it is set before the page's view exists
        contentFragment.setOCRCallback(flowController);
        // Added under android.R.id.content, so the page fills the activity's content area.
        getFragmentManager().beginTransaction().add(android.R.id.content, contentFragment).commit();
        // When the camera is already granted nothing is requested, and onPermissionGranted is not
        // called from here.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags are only ever added, on each resume; clearing isFullScreen later doesn't remove
        // them here.
        if (isFullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isTransparentStatusBar) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; an empty array, as on a cancelled request, shows the
        // denial box.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            contentFragment.onPermissionGranted();
            return;
        }
        // The box has only an exit button, and OcrBoxCallback gets Z1019 as the code to end with.
        contentFragment.onMessageBoxShow(getString(R.string.dtf_permission_warm_tip), getString(R.string.dtf_camera_permission_open_hint),
                getString(R.string.dtf_message_box_btn_exit), null, "Z1019", new OcrBoxCallback(flowController, "Z1019"));
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the activity's default handling runs only when
        // the fragment returns false.
        if (contentFragment == null || !contentFragment.onBackPressed()) super.onBackPressed();
    }

    /** A confirmed photo (crop as fractions of it, or null) from the camera or the album. */
    public void handlePicture(Bitmap picture, RectF cropFrac, String source) {
        contentFragment.onPhotoTakenCompleted(picture, cropFrac, source);
    }

    public void pickFromAlbum() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, cancelled picks and missing data are ignored.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // A stream that doesn't decode to a picture is dropped without notice; album photos
            // come with no crop.
            if (picture != null) handlePicture(picture, null, "album");
        } catch (Exception e) {
            // Stream or decode failures are logged, and the step stays on its page.
            RecordService.getInstance().recordException(e);
        }
    }
}
