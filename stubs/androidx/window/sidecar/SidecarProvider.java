// Stand-in for the device window sidecar's SidecarProvider (not served): by default a device with no
// sidecar; a device sidecar is put in place through impl and apiVersion.
package androidx.window.sidecar;

import android.content.Context;

public final class SidecarProvider {
    public static SidecarInterface impl;
    public static String apiVersion;

    public static SidecarInterface getSidecarImpl(Context context) {
        return impl;
    }

    public static String getApiVersion() {
        if (apiVersion == null) {
            throw new UnsupportedOperationException("no sidecar");
        }
        return apiVersion;
    }
}
