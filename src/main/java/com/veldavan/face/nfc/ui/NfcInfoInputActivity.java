/*
 * Collects two dates through fields that open a date picker, then launches NfcReadActivity in
 * manual mode. Each tap builds a new DatePickerDialog seeded with the tapped field's current text.
 * Its dismiss listener receives this activity and whether the birth field was tapped, and the text
 * views and updateNextButton are exposed for that listener. Next stays disabled until both fields
 * hold text. When the read screen returns RESULT_OK, this screen finishes as well.
 */
package com.veldavan.face.nfc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.yiqipai.goldcoin.R;

import app.eldeto.NfcInfoAlertListener;
import app.eldeto.NfcInfoDismissListener;
import app.ui.datepicker.DatePickerDialog;
import resources.ResourceStrings;
import ui.ViewUtil;

/** Document dates typed by hand (birth date, expiry date) before the NFC read. */
public class NfcInfoInputActivity extends Activity implements View.OnClickListener {
    /** The date picker shown last. */
    public DatePickerDialog datePickerDialog;
    /** Notice on where the dates are printed; both buttons hide it. */
    public CommAlertOverlay tipOverlay;
    private TextView birthDate, expiryDate;
    private View next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they find nothing.
        setContentView(R.layout.dtf_activity_nfc_info_input);
        birthDate = findViewById(R.id.nfc_birth_date);
        expiryDate = findViewById(R.id.nfc_expiry_date);
        next = findViewById(R.id.nfc_info_next);
        birthDate.setOnClickListener(this);
        expiryDate.setOnClickListener(this);
        next.setOnClickListener(this);
        tipOverlay = findViewById(R.id.message_box_overlay);
        tipOverlay.setMessageText(ResourceStrings.getString(this, R.string.dtf_nfc_info_tip, "nfcInfoTip"));
        tipOverlay.setCommAlertOverlayListener(new NfcInfoAlertListener(this));
        // Run last, so Next starts disabled unless the layout already fills both dates.
        updateNextButton();
    }

    public TextView getBirthDateView() {
        return birthDate;
    }

    public TextView getExpiryDateView() {
        return expiryDate;
    }

    /** Next is enabled once both dates are set. */
    public void updateNextButton() {
        next.setEnabled(!ViewUtil.isEmpty(birthDate.getText()) && !ViewUtil.isEmpty(expiryDate.getText()));
    }

    /** A date field opens the picker at its date (a birth date can't lie ahead); next starts the read. */
    @Override
    public void onClick(View v) {
        if (v == next) {
            // Uses request code 0. onActivityResult does not check it, only the result code.
            startActivityForResult(new Intent(this, NfcReadActivity.class).putExtra("mode", "manual"), 0);
            return;
        }
        // Any clicked view other than Next is one of the two date fields, so the TextView cast
        // below holds.
        boolean birth = v == birthDate;
        datePickerDialog = new DatePickerDialog(this, birth);
        // An empty field gives an empty initial date string.
        datePickerDialog.initialDate = ((TextView) v).getText().toString();
        datePickerDialog.setOnDismissListener(new NfcInfoDismissListener(this, birth));
        datePickerDialog.show();
    }

    /** The read reported to the host: this screen ends too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
