/*
 * Adapts the overlay's listener to a MessageBoxCallBack: cancel maps to onCancel and confirm maps
 * to onOK.
 */
package widgetlisteners;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

/** Passes the common dialog's buttons on to a message-box callback. */
public final class CommAlertListener implements CommAlertOverlay.CommAlertOverlayListener {

    public final IDTUICallBack.MessageBoxCallBack callback;

    public CommAlertListener(IDTUICallBack.MessageBoxCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // A null callback is allowed; both buttons then do nothing here.
        if (callback != null) callback.onCancel();
    }

    @Override
    public void onConfirm() {
        if (callback != null) callback.onOK();
    }
}
