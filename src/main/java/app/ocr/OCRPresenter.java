package app.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.log.RecordService;

import camera.CameraCallback;
import camera.CameraView;
import camera.PreviewFrame;
import ocractivity.OCRActivity;
import ocrcallback.SurfaceChangeListener;
import ocrcallback.TakePhotoController;
import ocrcore.OcrStage;
import ocrcore.OcrVerifyListener;

/**
 * Passes camera and verification events on to the OCR stage controller and the UI callback.
 * onVerifyEnd logs the time since startTime together with the current stage name, then notifies
 * the UI callback. onError logs the throwable and reports a fixed error code to the stage
 * controller, so stageController must be set before any error arrives. onSurfaceChanged resizes
 * the camera view to the preview's aspect ratio before forwarding the size.
 */
public final class OCRPresenter implements OcrVerifyListener, CameraCallback {

	public CameraView cameraHolder;
	public OCRActivity ocrActivity;
	public SurfaceChangeListener ocrViewCallback;
	public TakePhotoController stageController;
	public Bitmap capturedPicture;
	/**
	 * Compared with System.currentTimeMillis in onVerifyEnd, so it is expected in epoch
	 * milliseconds.
	 */
	public long startTime;

	@Override
	public void onVerifyStart() {
		
	}

	@Override
	public void onVerifyEnd() {
		long takePhotoCost = System.currentTimeMillis() - startTime;
		TakePhotoController controller = stageController;
		OcrStage currentStage = null;
		if (controller != null) {
			currentStage = controller.getCurrentStage();
		}
		// The placeholder stage name is logged whenever no stage is available, whether the
		// controller or its stage is null.
		RecordService.getInstance().recordEvent(2, "ocrVerify", "takePhotoCost", String.valueOf(takePhotoCost),
				"stage", currentStage == null ? "iOCRCallbackIsNull" : currentStage.stageName);

		IDTBaseOCRUICallBack ocrUICallBack = ocrViewCallback;
		if (ocrUICallBack != null) {
			ocrUICallBack.onVerifyEnd();
		}
	}

	@Override
	public void onError(Throwable throwable) {
		RecordService.getInstance().recordException(throwable);
		stageController.onError("Z1020");
	}

	@Override
	public void onPreviewFrame(PreviewFrame previewFrame) {
		
	}

	@Override
	public void onSurfaceChanged(double w, double h) {
		View view = cameraHolder;
		if (view != null) {
			// Stretch the camera view along its shorter side to keep the preview's aspect ratio
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			// Example: a 720x1280 preview (w < h) in a view 1080 px wide gives height 1080 / 720 *
			// 1280 = 1920 and a width that matches the parent. A landscape preview instead fixes
			// the height and scales the width.
			if (w < h) {
				layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
				layoutParams.height = (int) (view.getWidth() / w * h);
			} else {
				layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
				layoutParams.width = (int) (view.getHeight() / h * w);
			}
			// The layout params are changed in place and then set back so that the view lays
			// itself out again.
			cameraHolder.setLayoutParams(layoutParams);
			cameraHolder.setBackgroundColor(Color.TRANSPARENT);
		}
		SurfaceChangeListener listener = ocrViewCallback;
		if (listener != null) {
			listener.onSurfaceChanged(w, h);
		}
	}
}
