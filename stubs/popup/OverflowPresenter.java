// Stand-in for appcompat's ActionMenuPresenter (not served): whether the overflow menu is open.
package popup;

public class OverflowPresenter {
    public boolean overflowShown;

    /**
     * This stub only flips the flag; appcompat also needs a reserved overflow, a menu with
     * non-action items and no open already posted.
     */
    public boolean showOverflowMenu() {
        if (overflowShown) {
            return false;
        }
        overflowShown = true;
        return true;
    }
}
