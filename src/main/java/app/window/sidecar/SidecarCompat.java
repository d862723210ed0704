/*
 * Adapts the device SidecarInterface to the window backend by mapping each window token to its
 * activity. register stores the token, tells the sidecar a listener was added and pushes the
 * current layout at once. Later changes come through the sidecar callback installed by setCallback
 * and are routed back by token. Every layout passes through send, which keeps only the features
 * all four filters accept.
 */
package app.window.sidecar;

import android.app.Activity;
import android.os.IBinder;

import androidx.window.sidecar.SidecarDisplayFeature;
import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device sidecar behind the window backend: one listener per activity window, and each
 * layout passed on with only the features the four filters accept.
 */
public final class SidecarCompat implements ExtensionInterface {
    public final SidecarInterface sidecar;
    private final Map<IBinder, Activity> windows = new HashMap<>();
    private SidecarLayoutCallback callback;

    public SidecarCompat(SidecarInterface sidecar) {
        this.sidecar = sidecar;
    }

    /**
     * Call this before register: send delivers nothing while callback is null, so the first layout
     * would be lost.
     */
    public void setCallback(SidecarLayoutCallback cb) {
        callback = cb;
        sidecar.setSidecarCallback(new SidecarInterface.SidecarCallback() {
            @Override
            public void onWindowLayoutChanged(IBinder token, SidecarWindowLayoutInfo info) {
                Activity activity = windows.get(token);
                // Tokens that were never registered, or were already unregistered, are ignored.
                if (activity != null) {
                    send(activity, info);
                }
            }
        });
    }

    public void register(IBinder token, Activity activity) {
        windows.put(token, activity);
        sidecar.onWindowLayoutChangeListenerAdded(token);
        send(activity, sidecar.getWindowLayoutInfo(token));
    }

    public void unregister(Activity activity) {
        // Iterates over a copy because entries are removed inside the loop; every token of the
        // activity is dropped.
        for (Map.Entry<IBinder, Activity> window : new ArrayList<>(windows.entrySet())) {
            if (window.getValue().equals(activity)) {
                windows.remove(window.getKey());
                sidecar.onWindowLayoutChangeListenerRemoved(window.getKey());
            }
        }
    }

    private void send(Activity activity, SidecarWindowLayoutInfo info) {
        List<SidecarDisplayFeature> kept = new ArrayList<>();
        // A null layout or a null feature list still delivers an empty layout.
        if (info != null && info.displayFeatures != null) {
            for (SidecarDisplayFeature feature : info.displayFeatures) {
                if (FoldOrHingeFilter.INSTANCE.matches(feature) && AtOriginFilter.INSTANCE.matches(feature)
                        && NonEmptyBoundsFilter.INSTANCE.matches(feature) && NotFoldOrEmptyFilter.INSTANCE.matches(feature)) {
                    kept.add(feature);
                }
            }
        }
        if (callback != null) {
            callback.onWindowLayoutChanged(activity, new WindowLayoutInfo(kept));
        }
    }
}
