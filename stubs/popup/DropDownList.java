// Stand-in for appcompat's DropDownListView (not served): hover runnable and drawable refresh.
package popup;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public Runnable resolveHoverRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    /**
     * This stub refreshes even while resolveHoverRunnable is set; appcompat returns early while
     * that runnable is pending.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
