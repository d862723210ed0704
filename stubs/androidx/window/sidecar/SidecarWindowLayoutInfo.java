// Stand-in for the device window sidecar's SidecarWindowLayoutInfo (not served).
package androidx.window.sidecar;

import java.util.List;

public final class SidecarWindowLayoutInfo {
    public List<SidecarDisplayFeature> displayFeatures;
}
