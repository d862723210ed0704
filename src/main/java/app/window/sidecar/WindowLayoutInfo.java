/*
 * Holds the kept display features as a list; equality and hash follow that list, so two layouts
 * with the same features in the same order are equal.
 */
package app.window.sidecar;

import java.util.List;

/** A window layout: the display features that passed the filters. */
public final class WindowLayoutInfo {
    public final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowLayoutInfo && displayFeatures.equals(((WindowLayoutInfo) other).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
