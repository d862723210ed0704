/*
 * Click handler for the take-photo page whose action code picks the button: 0 captures, 1 confirms
 * the taken picture, 2 retakes, and anything else goes back. Each of the first three needs the
 * fragment's take-photo callback and ignores clicks within 1000 ms of that button's last accepted
 * click, using a timestamp kept on the callback. The callback's presenter supplies the camera
 * view, the activity and the stage controller.
 */
package app.ocr;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;

import base.TakePictureCallback;
import camera.CameraInterface;
import camera.CameraView;
import ocractivity.OCRActivity;
import ocrcallback.TakePhotoController;

public final class OCRTakePhotoClickListener implements View.OnClickListener {

	public final int action;
	public final OCRTakePhotoFragment fragment;


	public OCRTakePhotoClickListener(OCRTakePhotoFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		switch (action) {

			case 0: {
				OCRTakePhotoFragment ocrTakePhotoFragment = fragment;
				if (ocrTakePhotoFragment.iOCRTakePhotoCallback != null) {
					// Disabled before the time check, so the button stays disabled even when a
					// click is ignored or no camera is available; nothing in this handler enables
					// it again.
					ocrTakePhotoFragment.btnTakePhoto.setEnabled(false);
					OCRTakePhotoCallback callback = (OCRTakePhotoCallback) ocrTakePhotoFragment.iOCRTakePhotoCallback;
					// Ignore repeated clicks within one second
					if (System.currentTimeMillis() - callback.lastCaptureTime > 1000L) {
						callback.lastCaptureTime = System.currentTimeMillis();
						CameraView cameraView = callback.presenter.cameraHolder;
						if (cameraView != null) {
							CameraInterface cameraInterface = cameraView.getCameraInterface();
							if (cameraInterface != null) {
								Camera camera = cameraInterface.getCamera();
								// The current camera object is read here and handed to the picture
								// callback together with the take-photo callback.
								cameraInterface.takePhoto(new TakePictureCallback(callback, camera));
							}
						}
					}
				}
				break;
			}

			case 1: {

				OCRTakePhotoFragment ocrTakePhotoFragment = fragment;
				if (ocrTakePhotoFragment.iOCRTakePhotoCallback != null) {
					// The buttons are disabled even when the time check drops the click.
					ocrTakePhotoFragment.enableTakePhotoButtons(false);
					Bitmap picture = ocrTakePhotoFragment.takenPicture;
					RectF rectCrop = ocrTakePhotoFragment.rectCrop;
					OCRTakePhotoCallback callback = (OCRTakePhotoCallback) ocrTakePhotoFragment.iOCRTakePhotoCallback;
					OCRPresenter presenter = callback.presenter;
					if (System.currentTimeMillis() - callback.lastConfirmTime > 1000L) {
						callback.lastConfirmTime = System.currentTimeMillis();
						OCRActivity ocrActivity = presenter.ocrActivity;
						if (ocrActivity != null) {
							// The picture goes to the activity with the crop rectangle and the
							// source tag camera.
							ocrActivity.handlePicture(picture, rectCrop, "camera");
						} else {
							RecordService.getInstance()
									.recordEvent(4, "invalidOCRActivity", "errMsg", String.valueOf(presenter.ocrActivity));
						}
					}
					// The controller's close handler runs on every confirm click that has a
					// callback, including clicks the time check skipped.
					TakePhotoController controller = presenter.stageController;
					if (controller != null) {
						controller.onTakePhotoCloseClick();
					}
				}
				break;
			}
			case 2: {
				OCRTakePhotoFragment ocrTakePhotoFragment = fragment;
				if (ocrTakePhotoFragment.iOCRTakePhotoCallback != null) {
					OCRTakePhotoCallback callback = (OCRTakePhotoCallback) ocrTakePhotoFragment.iOCRTakePhotoCallback;
					if (System.currentTimeMillis() - callback.lastRetakeTime > 1000L) {
						callback.lastRetakeTime = System.currentTimeMillis();
						OCRPresenter presenter = callback.presenter;
						// Dropping the held picture and restarting the preview takes the camera
						// back to live view.
						presenter.capturedPicture = null;
						CameraInterface cameraInterface = presenter.cameraHolder.getCameraInterface();
						if (cameraInterface != null) {
							Camera camera = cameraInterface.getCamera();
							if (camera != null) {
								camera.startPreview();
							}
						}
					}
				}
				// These UI resets run on every retake click, even with no callback or inside the
				// time window. The captured image is hidden, retake is disabled, and the
				// take-photo buttons are enabled again.
				ocrTakePhotoFragment.btnRetake.setEnabled(false);
				ocrTakePhotoFragment.showTakenPicture(false, null);
				ocrTakePhotoFragment.enableTakePhotoButtons(true);
				break;
			}
			default:{
				fragment.onBackPressed();
			}
		}
	}
}
