package app.eldeto;

import android.content.Intent;

import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.yiqipai.goldcoin.R;

/**
 * Handles the alert offering NFC settings. Cancel calls finishWithCode with a fixed code; confirm
 * re-enables the buttons and opens system settings.
 */
public final class NfcSettingsListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcReadActivity activity;

    public NfcSettingsListener(NfcReadActivity activity) {
        this.activity = activity;
    }

    @Override // com.veldavan.face.ui.overlay.CommAlertOverlay.CommAlertOverlayListener
    public final void onCancel() {
        this.activity.finishWithCode("Z3002");
    }

    @Override // com.veldavan.face.ui.overlay.CommAlertOverlay.CommAlertOverlayListener
    public final void onConfirm() {
        NfcReadActivity nfcReadActivity = this.activity;
        nfcReadActivity.readButton.setEnabled(true);
        // close_nfc_btn is looked up once into closeButton; it stays null if the layout lacks it,
        // hence the check below.
        if (nfcReadActivity.closeButton == null) {
            nfcReadActivity.closeButton = nfcReadActivity.findViewById(R.id.close_nfc_btn);
        }
        if (nfcReadActivity.closeButton != null) {
            nfcReadActivity.closeButton.setEnabled(true);
        }
        // Opens the system NFC settings screen through the standard action string.
        this.activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }
}
