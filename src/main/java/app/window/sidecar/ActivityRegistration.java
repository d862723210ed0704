package app.window.sidecar;

import android.app.Activity;

import a4.d_2;
import p4.i_2;
import p4.l_2;

public final class ActivityRegistration {
    public final Activity activity;
    public final i_2 consumer;

    /**
     * Null until a layout is assigned; a later registration for the same activity copies it from
     * the first one.
     */
    public l_2 windowLayoutInfo;

    public ActivityRegistration(Activity activity, d_2 executor, i_2 consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
