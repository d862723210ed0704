/*
 * Second, deferred step of the photo-frame layout: reads the mask offsets from the owning
 * PhotoRectRunnable and passes them, with the screen width, to the fragment's mask setup.
 */
package app.ocr;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;

public final class MaskLayoutRunnable implements Runnable {
	
	public final PhotoRectRunnable owner;
	public final float screenWidth;
	
	public MaskLayoutRunnable(PhotoRectRunnable owner, float screenWidth){
		this.owner = owner;
		this.screenWidth = screenWidth;
	}
	
	@Override
	public final void run() {
		PhotoRectRunnable runnable = this.owner;
		OCRTakePhotoFragment fragment = runnable.fragment;
		// The offsets are cut to whole pixels.
		fragment.initRectMaskUI((int) runnable.maskLeft, (int) runnable.maskTop, this.screenWidth);
	}
}
