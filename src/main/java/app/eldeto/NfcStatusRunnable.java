package app.eldeto;

import android.view.View;

import com.veldavan.face.nfc.ui.NfcReadActivity;

public final class NfcStatusRunnable implements Runnable {

    public final NfcReadActivity activity;
    public final boolean succeeded;
    public final int errorCode;

    public NfcStatusRunnable(NfcReadActivity nfcReadActivity, boolean succeeded, int errorCode) {
        activity = nfcReadActivity;
        this.succeeded = succeeded;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        NfcReadActivity nfcReadActivity = activity;
        // Acts only while the dialog is visible, so a run arriving after the dialog is hidden does
        // nothing.
        if (nfcReadActivity.statusDialog == null || nfcReadActivity.statusDialog.getVisibility() != View.VISIBLE) {
            return;
        }
        nfcReadActivity.statusDialog.setVisibility(View.INVISIBLE);
        // On success, hiding the dialog is all this does.
        if (succeeded) {
            return;
        }
        // Other codes go to enableButtons(). For -53001, "manual" mode just finishes the activity;
        // otherwise it ends with Z3005.
        if (errorCode != -53001) {
            nfcReadActivity.enableButtons();
            return;
        }
        if (nfcReadActivity.mode.equals("manual")) {
            nfcReadActivity.finish();
        } else {
            nfcReadActivity.finishWithCode("Z3005");
        }
    }
}
