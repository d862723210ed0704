package app.ocr;

import android.view.View;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.utils.ClientConfigUtil;

import ocrcallback.PhotoSourceListener;
import ocrcallback.PhotoViewClickListener;
import ui.ViewUtil;

/**
 * One callback object that serves the content page's dialog buttons, photo-view taps and
 * photo-source chooser, each forwarding to the OCRContentFragment. The action code changes only
 * onOK and onCancel. With 2, OK opens either the source chooser or the take-photo page, and cancel
 * does nothing. With any other value, OK exits through the fragment's OCR callback, and cancel
 * hides the common dialog.
 */
public final class OCRContentDialogCallback implements PhotoViewClickListener, PhotoSourceListener, IDTUICallBack.MessageBoxCallBack {
	
	public final int action;
	public final OCRContentFragment fragment;
	
	public OCRContentDialogCallback(OCRContentFragment fragment, int action){
		this.action = action;
		this.fragment = fragment;
	}

	private final void clearState() {
	}


	@Override
	public void onOK() {
		switch (action) {
			case 2:{
				// Lazily read whether choosing from the album is enabled
				if (ClientConfigUtil.albumAllowed == -1) {
					if ("1".equals(ClientConfigUtil.getExtParam("OCR_SOURCE_ALBUM"))) {
						ClientConfigUtil.albumAllowed = 1;
					} else {
						ClientConfigUtil.albumAllowed = 0;
					}
				}

				if (1 == ClientConfigUtil.albumAllowed) {
					this.fragment.photoSourceChooseOverlay.setVisibility(View.VISIBLE);
				} else {
					this.fragment.showTakePhotoFragment();
				}
				break;
			}
			default: {
				// With no OCR callback on the fragment, OK does nothing for these actions.
				if (this.fragment.iOCRCallback != null){
					this.fragment.iOCRCallback.onExit();
				}
			}
		}
	}

	// Photo tap: the same choice as the retry button (source chooser or take-photo page).
	@Override
	public void onPhotoClick() {
		new OCRContentDialogCallback(fragment, 2).onOK();
	}

	@Override
	public void onRequireClick() {
		fragment.showRequireDialog();
	}

	// The chooser hides itself before these run.
	@Override
	public void onSourceCancel() {
	}

	@Override
	public void onSourceCamera() {
		fragment.showTakePhotoFragment();
	}

	@Override
	public void onSourceAlbum() {
		// Needs the fragment to be hosted by an OCRActivity, since getOCRActivity returns null
		// otherwise.
		fragment.getOCRActivity().pickFromAlbum();
	}

	@Override
	public void onCancel() {
		switch (action) {
			case 2:{
				break;
			}
			default: {
				ViewUtil.setVisibility(View.INVISIBLE, this.fragment.commonDialog);
			}
		}
	}
}
