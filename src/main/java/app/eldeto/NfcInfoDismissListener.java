package app.eldeto;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;

import ui.ViewUtil;
import app.ui.datepicker.DatePickerDialog;

/**
 * Called when the date picker closes. It copies the picked date into one of two text views, then
 * calls updateNextButton().
 */
public final class NfcInfoDismissListener implements DialogInterface.OnDismissListener {
    public final NfcInfoInputActivity activity;
    public final boolean birthDate;

    public NfcInfoDismissListener(NfcInfoInputActivity nfcInfoInputActivity, boolean birthDate) {
        this.activity = nfcInfoInputActivity;
        this.birthDate = birthDate;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TextView textView;
        NfcInfoInputActivity nfcInfoInputActivity = this.activity;
        if (birthDate) {
            textView = nfcInfoInputActivity.getBirthDateView();
        } else {
            textView = nfcInfoInputActivity.getExpiryDateView();
        }
        DatePickerDialog datePickerDialog = nfcInfoInputActivity.datePickerDialog;
        // With no picker or no target view, nothing is copied and updateNextButton() is skipped.
        if (datePickerDialog == null || textView == null) {
            return;
        }
        datePickerDialog.setupPicker(datePickerDialog.checkEndDate);
        // The picker is set up again before reading, and an empty result leaves the view's current
        // text as it was.
        if (!ViewUtil.isEmpty(datePickerDialog.result.toString())) {
            datePickerDialog.setupPicker(datePickerDialog.checkEndDate);
            textView.setText(datePickerDialog.result.toString());
        }
        nfcInfoInputActivity.updateNextButton();
    }
}
