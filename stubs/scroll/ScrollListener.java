// Stand-in for a scroll callback of the host UI (not served).
package scroll;

public interface ScrollListener {
    void onScrollLimit(int x, int y, int direction, boolean atLimit);

    void onScrollProgress(int x, int y, int oldX, int oldY);
}
