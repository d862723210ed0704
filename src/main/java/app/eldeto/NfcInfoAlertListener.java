package app.eldeto;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

/**
 * Cancel and confirm both only hide g0; neither choice triggers any other action.
 */
public final class NfcInfoAlertListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcInfoInputActivity activity;

    public NfcInfoAlertListener(NfcInfoInputActivity nfcInfoInputActivity) {
        this.activity = nfcInfoInputActivity;
    }

    @Override
    public final void onCancel() {
        // 4 is View.INVISIBLE, so g0 keeps its layout space.
        this.activity.g0.setVisibility(4);
    }

    @Override
    public final void onConfirm() {
        this.activity.g0.setVisibility(4);
    }
}
