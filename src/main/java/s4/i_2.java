package s4;

import android.app.Activity;
import android.os.IBinder;

import androidx.window.sidecar.SidecarDisplayFeature;
import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import app.window.sidecar.AtOriginFilter;
import app.window.sidecar.FoldOrHingeFilter;
import app.window.sidecar.NonEmptyBoundsFilter;
import app.window.sidecar.NotFoldOrEmptyFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l.g0_2;
import p4.l_2;

/**
 * The device sidecar behind the window backend: one listener per activity window, and each
 * layout passed on with only the features the four filters accept.
 */
public final class i_2 implements a_2 {
    public final SidecarInterface sidecar;
    private final Map<IBinder, Activity> windows = new HashMap<>();
    private g0_2 callback;

    public i_2(SidecarInterface sidecar) {
        this.sidecar = sidecar;
    }

    public void d(g0_2 cb) {
        callback = cb;
        sidecar.setSidecarCallback(new SidecarInterface.SidecarCallback() {
            @Override
            public void onWindowLayoutChanged(IBinder token, SidecarWindowLayoutInfo info) {
                Activity activity = windows.get(token);
                if (activity != null) {
                    send(activity, info);
                }
            }
        });
    }

    public void c(IBinder token, Activity activity) {
        windows.put(token, activity);
        sidecar.onWindowLayoutChangeListenerAdded(token);
        send(activity, sidecar.getWindowLayoutInfo(token));
    }

    public void b(Activity activity) {
        for (Map.Entry<IBinder, Activity> window : new ArrayList<>(windows.entrySet())) {
            if (window.getValue().equals(activity)) {
                windows.remove(window.getKey());
                sidecar.onWindowLayoutChangeListenerRemoved(window.getKey());
            }
        }
    }

    private void send(Activity activity, SidecarWindowLayoutInfo info) {
        List<SidecarDisplayFeature> kept = new ArrayList<>();
        if (info != null && info.displayFeatures != null) {
            for (SidecarDisplayFeature feature : info.displayFeatures) {
                if (FoldOrHingeFilter.INSTANCE.matches(feature) && AtOriginFilter.INSTANCE.matches(feature)
                        && NonEmptyBoundsFilter.INSTANCE.matches(feature) && NotFoldOrEmptyFilter.INSTANCE.matches(feature)) {
                    kept.add(feature);
                }
            }
        }
        if (callback != null) {
            callback.onWindowLayoutChanged(activity, new l_2(kept));
        }
    }
}
