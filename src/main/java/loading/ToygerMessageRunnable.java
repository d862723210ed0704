/*
 * Either builds the Toyger UI or checks the state again after a return from the settings.
 */
package loading;

/** 1: initToygerUi on the main thread; 0: back from the settings, check the permissions again. */
public final class ToygerMessageRunnable implements Runnable {
    public final FaceLoadingActivity activity;
    public final int mode;

    public ToygerMessageRunnable(FaceLoadingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            activity.initToygerUi();
        } else if (FaceLoadingActivity.checkBaseState(activity)) {
            activity.onPermissionsGranted();
        }
    }
}
