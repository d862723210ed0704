package app.ui.datepicker;

import android.view.View;

import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker;
import com.yiqipai.goldcoin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles both dialog buttons. Every path dismisses the dialog; result is left empty on cancel or
 * when a date is rejected, and otherwise holds year-month-day.
 */
public final class DatePickerButtonListener implements View.OnClickListener {
    // 0 confirms the picked date, any other value cancels
    public final int action;
    public final DatePickerDialog dialog;

    public DatePickerButtonListener(DatePickerDialog datePickerDialog, int i) {
        this.action = i;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        boolean shouldCheckEndDate;
        StringBuilder $this$setLength$iv;
        StringBuilder $this$setLength$iv2;
        switch (this.action) {
            case 0:
                buildDate: {
                    // With end-date checking, a date after now is rejected. The parsed date is
                    // midnight, so today itself passes. A parse failure falls through and builds
                    // the result as if accepted.
                    if (this.dialog.checkEndDate) {
                        try {
                            SimpleDateFormat this_$iv$iv = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            // Parsing accepts unpadded month and day, since SimpleDateFormat
                            // ignores the letter count when numeric fields are separated.
                            if (this_$iv$iv.parse(this.dialog.datePicker.getCurrentYear() + "-" + this.dialog.datePicker.getCurrentMonth() + "-" + this.dialog.datePicker.getCurrentDay()).compareTo(new Date(System.currentTimeMillis())) > 0) {
                                shouldCheckEndDate = true;
                            } else {
                                shouldCheckEndDate = false;
                            }
                            if (shouldCheckEndDate) {
                                $this$setLength$iv = this.dialog.result;
                                $this$setLength$iv.setLength(0);
                                break buildDate;
                            }
                        } catch (ParseException ignored) {
                        }
                    }
                    if (this.dialog.datePicker == null) {
                        this.dialog.datePicker = (WheelDatePicker) this.dialog.findViewById(R.id.date_picker);
                    }
                    int temp = this.dialog.datePicker.getCurrentMonth();
                    // Month and day below 10 get a leading "0"; larger values are appended
                    // as plain decimals.
                    String str = temp < 10 ? "0" + temp : Integer.toString(temp);
                    $this$setLength$iv2 = this.dialog.result;
                    $this$setLength$iv2.setLength(0);
                    StringBuilder stringBuilder = $this$setLength$iv2.append(this.dialog.datePicker.getCurrentYear()).append("-").append(str).append("-");
                    if (this.dialog.datePicker == null) {
                        this.dialog.datePicker = (WheelDatePicker) this.dialog.findViewById(R.id.date_picker);
                    }
                    int temp2 = this.dialog.datePicker.getCurrentDay();
                    if (temp2 < 10) {
                        stringBuilder.append("0" + temp2);
                    } else {
                        stringBuilder.append(Integer.toString(temp2));
                    }
                }
                this.dialog.dismiss();
                return;
            default:
                $this$setLength$iv = this.dialog.result;
                $this$setLength$iv.setLength(0);
                this.dialog.dismiss();
                return;
        }
    }
}
