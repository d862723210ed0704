package app.eldeto;

import android.view.View;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

/**
 * Cancel and confirm both only hide tipOverlay; neither choice triggers any other action.
 */
public final class NfcInfoAlertListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcInfoInputActivity activity;

    public NfcInfoAlertListener(NfcInfoInputActivity nfcInfoInputActivity) {
        this.activity = nfcInfoInputActivity;
    }

    @Override
    public final void onCancel() {
        // Invisible, so tipOverlay keeps its layout space.
        this.activity.tipOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onConfirm() {
        this.activity.tipOverlay.setVisibility(View.INVISIBLE);
    }
}
