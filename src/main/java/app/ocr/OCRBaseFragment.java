/*
 * Base fragment for the OCR pages that inflates its layout once and returns the same root view on
 * later onCreateView calls. Subclasses supply the layout id and may extend initView, which runs
 * only on the first pass and caches the host OCRActivity. A global-layout listener is registered
 * each time a root view is returned.
 */
package app.ocr;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.veldavan.face.log.RecordService;

import layout.LayoutCallback;
import ocractivity.OCRActivity;

public abstract class OCRBaseFragment extends Fragment {

	public OCRActivity mOCRActivity;

	public boolean hasInit = false;
	public View mRootView;

	public abstract int getLayoutID();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			try {
				mRootView = inflater.inflate(getLayoutID(), container, false);
			} catch (Throwable e) {
				// An inflation failure is logged rather than thrown and leaves mRootView null;
				// initView still runs, and the null root is logged again below.
				RecordService.getInstance().recordEvent(4, "OCRActivityInit", "msg", RecordService.getStackTraceString(e));
			}
			initView();
		} else {
			// Reusing the cached root view: detach it from its previous parent first
			ViewParent viewParent = mRootView.getParent();
			if (viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(mRootView);
			}
		}

		if (mRootView != null) {
			// A new listener is added on every onCreateView, including when the cached view is
			// reused.
			mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(2, this));
		} else {
			RecordService.getInstance().recordEvent(4, "OCRBaseFragmentEx", "msg", "mRootViewIsNull");
		}
		return mRootView;
	}

	public void initView() {
		mOCRActivity = getOCRActivity();
	}

	/**
	 * Returns null until the root view exists.
	 */
	public <T extends View> T findViewById(int viewId) {
		if (mRootView != null) {
			return mRootView.findViewById(viewId);
		}
		return null;
	}

	/**
	 * Cached after the first successful lookup. Returns null while the fragment has no activity or
	 * its host is not an OCRActivity.
	 */
	public OCRActivity getOCRActivity() {
		if (mOCRActivity == null) {
			Activity activity = getActivity();
			if (activity instanceof OCRActivity) {
				mOCRActivity = (OCRActivity) activity;
			}
		}
		return mOCRActivity;
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	public void initUILayout() {
	}
}
