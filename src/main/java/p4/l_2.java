package p4;

import java.util.List;

/** A window layout: the display features that passed the filters. */
public final class l_2 {
    public final List displayFeatures;

    public l_2(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l_2 && displayFeatures.equals(((l_2) other).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
