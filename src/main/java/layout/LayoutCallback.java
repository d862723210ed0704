/*
 * Runs a fragment's one-time UI setup from the global layout pass, once its views are measured.
 */
package layout;

import android.view.ViewTreeObserver;

import app.ocr.OCRBaseFragment;

/** Global-layout listener; action 2 runs the fragment's one-time layout step once its views are measured. */
public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int action;
    public final Object owner;

    public LayoutCallback(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (action == 2 && owner instanceof OCRBaseFragment) {
            OCRBaseFragment fragment = (OCRBaseFragment) owner;
            if (fragment.mRootView != null) {
                // Removing the listener first keeps later layout passes from calling back; with no
                // root view it stays registered and only the hasInit check stops repeats.
                fragment.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            if (!fragment.hasInit) {
                // hasInit is set before initUILayout runs, so a layout pass triggered inside that
                // call doesn't run the setup a second time.
                fragment.hasInit = true;
                fragment.initUILayout();
            }
        }
    }
}
