/*
 * Defers registration until a view is attached, when the activity window's attributes carry a
 * token.
 */
package app.window.sidecar;

import android.app.Activity;
import android.view.View;

/** Registers an activity with the sidecar once its window is attached and has a token. */
public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final SidecarCompat sidecar;
    public final Activity activity;

    public WindowAttachListener(SidecarCompat sidecar, Activity activity) {
        this.sidecar = sidecar;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Removed before registering, so a later reattach of the view does not register the
        // activity twice.
        view.removeOnAttachStateChangeListener(this);
        sidecar.register(activity.getWindow().getAttributes().token, activity);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
