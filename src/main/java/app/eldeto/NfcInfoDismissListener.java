package app.eldeto;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;

import ui.ViewUtil;
import app.ui.datepicker.DatePickerDialog;

/**
 * Called when the date picker closes. It copies the picked date into one of two text views, then
 * calls h().
 */
public final class NfcInfoDismissListener implements DialogInterface.OnDismissListener {
    public final NfcInfoInputActivity activity;
    public final boolean preferFirst;

    public NfcInfoDismissListener(NfcInfoInputActivity nfcInfoInputActivity, boolean preferFirst) {
        this.activity = nfcInfoInputActivity;
        this.preferFirst = preferFirst;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TextView textView;
        boolean preferFirst = this.preferFirst;
        NfcInfoInputActivity nfcInfoInputActivity = this.activity;
        // preferFirst chooses the view from i(); otherwise the view comes from k().
        if (preferFirst) {
            int ignored = NfcInfoInputActivity.r0;
            textView = nfcInfoInputActivity.i();
        } else {
            int ignored = NfcInfoInputActivity.r0;
            textView = nfcInfoInputActivity.k();
        }
        DatePickerDialog datePickerDialog = nfcInfoInputActivity.Z;
        // With no picker or no target view, nothing is copied and h() is skipped.
        if (datePickerDialog == null || textView == null) {
            return;
        }
        datePickerDialog.setupPicker(datePickerDialog.checkEndDate);
        // The picker is set up again before reading, and an empty result leaves the view's current
        // text as it was.
        if (!ViewUtil.isEmpty(datePickerDialog.result.toString())) {
            DatePickerDialog datePickerDialog2 = nfcInfoInputActivity.Z;
            datePickerDialog2.setupPicker(datePickerDialog2.checkEndDate);
            textView.setText(datePickerDialog2.result.toString());
        }
        nfcInfoInputActivity.h();
    }
}
