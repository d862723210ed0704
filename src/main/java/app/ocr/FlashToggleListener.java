/*
 * Click handler that toggles the shared camera's flash on the take-photo page and then updates the
 * flash button's icon. The flash is flipped only when the fragment has a take-photo callback whose
 * presenter holds a camera view. The fragment's flag then records whether the camera now reports
 * torch mode, and the icon is chosen from that stored flag.
 */
package app.ocr;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.yiqipai.goldcoin.R;

import camera.CameraView;
import imageload.BitmapLoader;
import ocrconfig.DocConfigProvider;
import oss.OssUploader;

public final class FlashToggleListener implements View.OnClickListener {

	public final OCRTakePhotoFragment fragment;
	public final View view;
	public final Drawable drawable;

	public FlashToggleListener(OCRTakePhotoFragment fragment, View view, Drawable drawable) {
		this.fragment = fragment;
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public final void onClick(View view) {
		// Stays false when there is no camera view, so in that case the fragment's flag is reset
		// to off.
		boolean flashOpen = false;
		OCRTakePhotoFragment ocrTakePhotoFragment = this.fragment;
		if (ocrTakePhotoFragment.iOCRTakePhotoCallback != null) {
			if (((OCRTakePhotoCallback) ocrTakePhotoFragment.iOCRTakePhotoCallback).presenter.cameraHolder != null) {
				if (!ocrTakePhotoFragment.isFlashOpen) {
					CameraView.sharedCamera.turnOnTakePhotoFlash();
				} else {
					CameraView.sharedCamera.turnOffTakePhotoFlash();
				}
				// The flag follows the mode the camera reports after the call, not the requested
				// state.
				flashOpen = "torch".equals(CameraView.sharedCamera.getFlashMode());
			}
			ocrTakePhotoFragment.isFlashOpen = flashOpen;
		}

		if (this.view != null) {
			// The on icon is rebuilt from the configured base64 data or path on every click. The
			// off icon is the drawable given at construction, and each drawable is passed with its
			// own mipmap id.
			Drawable flashOnDrawable = BitmapLoader.loadDrawable(-1,
					DocConfigProvider.getInstance().getFlashOnIconBase64(),
					DocConfigProvider.getInstance().getFlashOnIconPath());
			if (this.fragment.isFlashOpen) {
				OssUploader.setDrawable(this.view, flashOnDrawable, R.mipmap.dtf_ocr_open_shark);
			} else {
				OssUploader.setDrawable(this.view, this.drawable, R.mipmap.dtf_ocr_close_shark);
			}
		}
	}
}
