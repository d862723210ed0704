/*
 * Routes the loading fragment's close button to showExitDialog(1); the guide page's close uses
 * type 0 instead.
 */
package loading;

import com.veldavan.face.api.IDTLoadingFragment;

public final class CloseCallback implements IDTLoadingFragment.ICloseCallBack {
    public final FaceLoadingActivity activity;

    public CloseCallback(FaceLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.showExitDialog(1);
    }
}
