/*
 * Runnable posted after an image is set, which resizes the view's height from its measured width.
 */
package widgetlisteners;

import android.view.View;
import android.view.ViewGroup;

/** Runs after an image is set: action 0 gives the view an ID card's proportions (85.6 x 54 mm). */
public final class ImagePostRunnable implements Runnable {

    public final View view;
    public final int action;

    public ImagePostRunnable(View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Before layout the width is 0 and nothing changes. For example, a width of 856 gives 856
        // * 54 / 85.6 = 540.
        if (action == 0 && width > 0 && params != null) {
            params.height = (int) (width * 54 / 85.6);
            view.setLayoutParams(params);
        }
    }
}
