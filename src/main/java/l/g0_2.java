package l;

import android.app.Activity;

import app.window.sidecar.ActivityRegistration;
import app.window.sidecar.SidecarWindowBackend;

import p4.l_2;

/** Sidecar callback of the window backend (mode 24): caches and delivers a layout per activity. */
public final class g0_2 {
    public final int mode;
    public final Object target;

    public g0_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public void onWindowLayoutChanged(Activity activity, l_2 info) {
        for (Object item : ((SidecarWindowBackend) target).registrations) {
            ActivityRegistration registration = (ActivityRegistration) item;
            if (registration.activity.equals(activity)) {
                registration.windowLayoutInfo = info;
                registration.consumer.accept(info);
            }
        }
    }
}
