/*
 * Lays out the take-photo mask from the screen width. When the fixed-width flag is set, it first
 * sizes the photo frame to half the screen width, then posts a MaskLayoutRunnable to that frame so
 * the mask is placed after the new size is applied. Otherwise it sets up the mask at once. Either
 * way the offsets are cut to whole pixels.
 */
package app.ocr;

import android.view.ViewGroup;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;

import facecore.AppContextHolder;
import ui.ViewUtil;

public final class PhotoRectRunnable implements Runnable {

	public final OCRTakePhotoFragment fragment;
	public final double maskLeft, maskTop;

	public PhotoRectRunnable(OCRTakePhotoFragment ocrTakePhotoFragment, double maskLeft, double maskTop){
		this.fragment = ocrTakePhotoFragment;
		this.maskLeft = maskLeft;
		this.maskTop = maskTop;
	}

	@Override
	public final void run() {
		float screenWidth = ViewUtil.getScreenSize(AppContextHolder.getInstance().getContext()).x;
		if (AppContextHolder.getInstance().useFixedWidth){
			// Size the photo frame to half the screen width, then lay out the mask once it is applied
			fragment.viewPhotoRect = fragment.getPhotoRect();
			ViewGroup.LayoutParams layoutParams = fragment.viewPhotoRect.getLayoutParams();
			// Example: a screen 1080 px wide gives a frame 540 px wide.
			layoutParams.width = (int) (screenWidth * 0.5D);
			fragment.viewPhotoRect.setLayoutParams(layoutParams);
			fragment.viewPhotoRect.post(new MaskLayoutRunnable(this, screenWidth));
		}else {
			fragment.initRectMaskUI((int) maskLeft, (int) maskTop, screenWidth);
		}
	}
}
