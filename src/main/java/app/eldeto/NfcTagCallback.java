package app.eldeto;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;

import com.veldavan.face.nfc.ui.NfcReadActivity;

public final class NfcTagCallback implements NfcAdapter.ReaderCallback {
    public final NfcReadActivity activity;

    public NfcTagCallback(NfcReadActivity nfcReadActivity) {
        this.activity = nfcReadActivity;
    }

    /**
     * The tag is stored even when it can't be used yet, so a later read click can pick it up
     * through pendingTag.
     */
    @Override
    public final void onTagDiscovered(Tag tag) {
        NfcReadActivity nfcReadActivity = this.activity;
        nfcReadActivity.pendingTag = tag;
        // The tag is processed immediately only while the read dialog is visible.
        if (nfcReadActivity.statusDialog == null || nfcReadActivity.statusDialog.getVisibility() != View.VISIBLE) {
            return;
        }
        NfcReadActivity.readTag(nfcReadActivity, tag);
    }
}
