/*
 * Take-photo callback holding the presenter and the last click times of the capture, confirm and
 * retake buttons. Each time starts at -1, so the first click always passes the 1000 ms check.
 */
package app.ocr;

import ocrcallback.TakePhotoCallback;

public final class OCRTakePhotoCallback implements TakePhotoCallback {

	public final OCRPresenter presenter;
	public long lastCaptureTime;
	public long lastConfirmTime;
	public long lastRetakeTime;

	public OCRTakePhotoCallback(OCRPresenter presenter) {
		this.presenter = presenter;
		this.lastCaptureTime = -1L;
		this.lastConfirmTime = -1L;
		this.lastRetakeTime = -1L;
	}
}
