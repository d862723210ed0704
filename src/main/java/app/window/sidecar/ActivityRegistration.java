/*
 * Links one consumer's subscription to layout changes of one activity. It also stores the last
 * WindowLayoutInfo, which later registrations for the same activity copy on joining.
 */
package app.window.sidecar;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class ActivityRegistration {
    public final Activity activity;
    public final WindowLayoutConsumer consumer;

    public WindowLayoutInfo windowLayoutInfo;

    public ActivityRegistration(Activity activity, Executor executor, WindowLayoutConsumer consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
