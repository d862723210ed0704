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
        View view = nfcReadActivity.a0;
        // Acts only while a0 is visible, so a run arriving after the dialog is hidden does
        // nothing.
        if (view == null || view.getVisibility() != 0) {
            return;
        }
        nfcReadActivity.a0.setVisibility(4);
        // On success, hiding the dialog is all this does.
        if (succeeded) {
            return;
        }
        // Any other error code goes to n(). For -53001, a "manual" f0 just finishes the activity;
        // otherwise it ends with Z3005.
        if (errorCode != -53001) {
            nfcReadActivity.n();
            return;
        }
        if (nfcReadActivity.f0.equals("manual")) {
            nfcReadActivity.finish();
        } else {
            nfcReadActivity.h("Z3005");
        }
    }
}
