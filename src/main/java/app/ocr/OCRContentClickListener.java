/*
 * Click handler for the content page whose action code picks the behaviour: 0 goes back, and any
 * other value moves on to the next step.
 */
package app.ocr;

import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;

public final class OCRContentClickListener implements View.OnClickListener {
	
	public final int action;
	public final OCRContentFragment fragment;

	public OCRContentClickListener(OCRContentFragment fragment, int action){
		this.action = action;
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		switch (action) {
			case 0:{
				fragment.onBackPressed();
				return;
			}
			default:{
				// Ignore repeated clicks within one second
				long curTime = System.currentTimeMillis();
				// The window is the fragment's minDoubleClickInterval in milliseconds. The stored
				// time is read again from the clock, so it can be slightly later than curTime.
				if (curTime - fragment.lastBottomClickTime > fragment.minDoubleClickInterval) {
					fragment.lastBottomClickTime = System.currentTimeMillis();
					fragment.onClickNext();
				}
			}
		}
	}
}
