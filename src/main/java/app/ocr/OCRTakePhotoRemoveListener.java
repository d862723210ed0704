/*
 * Animation listener that, once the take-photo page's animation ends, removes that fragment in a
 * new transaction and clears the content fragment's reference to it. It then hides the container
 * and resets the container's horizontal offset. Start, repeat and cancel events are ignored.
 */
package app.ocr;

import android.animation.Animator;
import android.app.FragmentTransaction;
import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;

import ui.ViewUtil;

public final class OCRTakePhotoRemoveListener implements Animator.AnimatorListener {

	public final OCRContentFragment fragment;
	
	public OCRTakePhotoRemoveListener(OCRContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
		transaction.remove(this.fragment.ocrTakePhotoFragment);
		transaction.commit();
		this.fragment.ocrTakePhotoFragment = null;
		ViewUtil.setVisibility(View.INVISIBLE, this.fragment.takePhotoFragmentContainer);
		// Resetting the translation means a later reveal of the container starts from its normal
		// position.
		this.fragment.takePhotoFragmentContainer.setTranslationX(0.0F);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}
