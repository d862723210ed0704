/*
 * A TextView showing the NFC read state. updateStatus stores the state number and picks the text,
 * and setDialogStatus is its shortcut with no message.
 */
package com.veldavan.face.nfc.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yiqipai.goldcoin.R;

import resources.ResourceStrings;

/** Read dialog: 0 waiting for a card, 1 reading, 2 read and verifying, 3 failed, 4 wait timed out. */
public class NfcReadStatusDialog extends TextView {
    public int status;

    public NfcReadStatusDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialogStatus(int status) {
        updateStatus(status, "");
    }

    /** States 3 and 4 show msg. */
    public void updateStatus(int status, String msg) {
        this.status = status;
        Context c = getContext();
        // States 0 to 2 ignore msg and load fixed strings, so updateStatus(1, "x") shows the
        // reading text. Any other state keeps msg, so setDialogStatus(3) shows empty text.
        switch (status) {
            case 0:
                msg = ResourceStrings.getString(c, R.string.dtf_nfc_hold_card, "readDialogWaiting");
                break;
            case 1:
                msg = ResourceStrings.getString(c, R.string.dtf_nfc_reading, "readDialogReading");
                break;
            case 2:
                msg = ResourceStrings.getString(c, R.string.dtf_face_processing, "verifyLoading");
                break;
            default:
                break;
        }
        setText(msg);
    }
}
