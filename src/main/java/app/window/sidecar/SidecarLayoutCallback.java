/*
 * Routes a filtered layout to each registration of the activity in the SidecarWindowBackend given
 * as target. It saves the layout as that registration's windowLayoutInfo before calling the
 * consumer; a target of any other type makes the cast throw.
 */
package app.window.sidecar;

import android.app.Activity;

/** Sidecar callback of the window backend: caches and delivers a layout per activity. */
public final class SidecarLayoutCallback {
    public final int mode;
    public final Object target;

    public SidecarLayoutCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public void onWindowLayoutChanged(Activity activity, WindowLayoutInfo info) {
        for (Object item : ((SidecarWindowBackend) target).registrations) {
            ActivityRegistration registration = (ActivityRegistration) item;
            if (registration.activity.equals(activity)) {
                registration.windowLayoutInfo = info;
                registration.consumer.accept(info);
            }
        }
    }
}
