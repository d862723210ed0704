// Stand-in for the device window sidecar's SidecarInterface (not served): the device's fold service.
package androidx.window.sidecar;

import android.os.IBinder;

public interface SidecarInterface {
    interface SidecarCallback {
        void onWindowLayoutChanged(IBinder windowToken, SidecarWindowLayoutInfo info);
    }

    void setSidecarCallback(SidecarCallback callback);

    SidecarWindowLayoutInfo getWindowLayoutInfo(IBinder windowToken);

    void onWindowLayoutChangeListenerAdded(IBinder windowToken);

    void onWindowLayoutChangeListenerRemoved(IBinder windowToken);
}
