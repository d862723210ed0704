/*
 * Handles clicks on the date picker dialog's confirm and cancel buttons. Each click writes its
 * outcome into the dialog's shared result buffer and then dismisses the dialog. Confirm writes the
 * wheel's year, month and day as "yyyy-MM-dd", with month and day padded to two digits. Cancel
 * leaves the buffer empty, and so does a confirm whose date lies after now when checkEndDate is
 * set. The dialog creates one listener per button in onCreate, after setupPicker has looked up
 * datePicker.
 */
package app.ui.datepicker;

import android.view.View;

import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker;
import com.yiqipai.goldcoin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DatePickerButtonListener implements View.OnClickListener {
    // 0 confirms the picked date, any other value cancels
    public final int action;
    /**
     * Owner of the picker and of the result buffer that this listener overwrites.
     */
    public final DatePickerDialog dialog;

    public DatePickerButtonListener(DatePickerDialog datePickerDialog, int i) {
        this.action = i;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                buildDate: {
                    if (this.dialog.checkEndDate) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            // The parts are joined unpadded, so a month of 3 gives "3" here, which
                            // the yyyy-MM-dd pattern still parses. A date later than now empties
                            // result and skips the formatting below; a ParseException is swallowed
                            // and formatting goes ahead.
                            if (format.parse(this.dialog.datePicker.getCurrentYear() + "-" + this.dialog.datePicker.getCurrentMonth() + "-" + this.dialog.datePicker.getCurrentDay()).compareTo(new Date(System.currentTimeMillis())) > 0) {
                                this.dialog.result.setLength(0);
                                break buildDate;
                            }
                        } catch (ParseException ignored) {
                        }
                    }
                    if (this.dialog.datePicker == null) {
                        this.dialog.datePicker = (WheelDatePicker) this.dialog.findViewById(R.id.date_picker);
                    }
                    int month = this.dialog.datePicker.getCurrentMonth();
                    // Month and day below 10 get a leading "0"; larger values are appended
                    // as plain decimals.
                    String str = month < 10 ? "0" + month : Integer.toString(month);
                    this.dialog.result.setLength(0);
                    // result belongs to the dialog, so the text written here is what it holds
                    // after dismiss.
                    StringBuilder stringBuilder = this.dialog.result.append(this.dialog.datePicker.getCurrentYear()).append("-").append(str).append("-");
                    if (this.dialog.datePicker == null) {
                        this.dialog.datePicker = (WheelDatePicker) this.dialog.findViewById(R.id.date_picker);
                    }
                    int day = this.dialog.datePicker.getCurrentDay();
                    if (day < 10) {
                        stringBuilder.append("0" + day);
                    } else {
                        stringBuilder.append(Integer.toString(day));
                    }
                }
                // Reached both after formatting and after an after-now date has emptied result.
                this.dialog.dismiss();
                return;
            default:
                // Clearing here keeps an earlier confirmed date from surviving a cancel.
                this.dialog.result.setLength(0);
                this.dialog.dismiss();
                return;
        }
    }
}
