// Stand-in for androidx StaggeredGridLayoutManager (not served): a gap check clears known gaps.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean hasGaps;

    /**
     * Only clears the flag; the real manager also clears its span lookup and requests a layout.
     */
    public boolean checkForGaps() {
        boolean had = hasGaps;
        hasGaps = false;
        return had;
    }
}
