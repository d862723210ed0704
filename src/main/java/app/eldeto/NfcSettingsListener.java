package app.eldeto;

import android.content.Intent;
import android.widget.FrameLayout;

import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.yiqipai.goldcoin.R;

/**
 * Handles the alert offering NFC settings. Cancel ends through h with a fixed code; confirm
 * re-enables the buttons and opens system settings.
 */
public final class NfcSettingsListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcReadActivity activity;

    public NfcSettingsListener(NfcReadActivity activity) {
        this.activity = activity;
    }

    @Override // com.veldavan.face.ui.overlay.CommAlertOverlay.CommAlertOverlayListener
    public final void onCancel() {
        this.activity.h("Z3002");
    }

    @Override // com.veldavan.face.ui.overlay.CommAlertOverlay.CommAlertOverlayListener
    public final void onConfirm() {
        NfcReadActivity nfcReadActivity = this.activity;
        nfcReadActivity.t0.setEnabled(true);
        // close_nfc_btn is looked up once and cached in u0; it stays null if the layout lacks it,
        // hence the check below.
        if (nfcReadActivity.u0 == null) {
            nfcReadActivity.u0 = (FrameLayout) nfcReadActivity.findViewById(R.id.close_nfc_btn);
        }
        nfcReadActivity.u0 = nfcReadActivity.u0;
        FrameLayout frameLayout = nfcReadActivity.u0;
        if (frameLayout != null) {
            frameLayout.setEnabled(true);
        }
        // Opens the system NFC settings screen through the standard action string.
        this.activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }
}
