/*
 * Static helpers for the device sidecar library. One fetches the sidecar implementation for the
 * application context. The other reads the sidecar's API version string and parses it. It returns
 * null for an empty string, for missing sidecar classes (NoClassDefFoundError) or for an
 * unsupported call, so null there means no usable sidecar.
 */
package app.window.sidecar;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

import kotlin.jvm.internal.Intrinsics;

public abstract class SidecarSupport {
    public static SidecarInterface getSidecarInterface(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return SidecarProvider.getSidecarImpl(context.getApplicationContext());
    }

    public static Version parseApiVersion() {
        try {
            String apiVersionString = SidecarProvider.getApiVersion();
            if (TextUtils.isEmpty(apiVersionString)) {
                return null;
            }
            return VersionParser.parse(apiVersionString);
        } catch (NoClassDefFoundError e) {
            return null;
        } catch (UnsupportedOperationException e2) {
            return null;
        }
    }
}
