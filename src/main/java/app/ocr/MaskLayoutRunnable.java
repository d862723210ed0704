package app.ocr;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;

public final class MaskLayoutRunnable implements Runnable {
	
	public final PhotoRectRunnable owner;
	public final float ratio;
	
	public MaskLayoutRunnable(PhotoRectRunnable callback, float ratio){
		this.owner = callback;
		this.ratio = ratio;
	}
	
	@Override
	public final void run() {
		PhotoRectRunnable runnable = this.owner;
		OCRTakePhotoFragment fragment = runnable.fragment;
		// The ratio argument carries the screen width. The offsets are cut to whole pixels.
		fragment.initRectMaskUI((int) runnable.maskLeft, (int) runnable.maskTop, this.ratio);
	}
}
