/*
 * Exercises the info-input screen's two date fields through its wheel date picker dialog, and the
 * tip overlay's two buttons. open clicks a field, checks that the dialog is showing and returns
 * its picker. press clicks a dialog button, idles the main looper and checks that the dialog has
 * closed, so each pick is one open, a picker change and one press. The birth-date test pins the
 * default time zone to one where today is not the year's last day, then restores the zone.
 */
package nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker;
import com.yiqipai.goldcoin.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.datepicker.DatePickerDialog;
import facecore.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class NfcInfoInputTest {
    private NfcInfoInputActivity activity;

    @Before
    public void setUp() {
        // The holder's context is set before setupActivity, which creates the activity.
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
        activity = Robolectric.setupActivity(NfcInfoInputActivity.class);
    }

    private WheelDatePicker open(View field) {
        field.performClick();
        assertTrue(activity.datePickerDialog.isShowing());
        return activity.datePickerDialog.datePicker;
    }

    private void press(int button) {
        DatePickerDialog dialog = activity.datePickerDialog;
        dialog.findViewById(button).performClick();
        // Idling runs any posted work from the click before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickerWritesConfirmedDate() {
        // The field holds zero-padded text while the picker reports plain numbers: "2030-05-06"
        // opens as year 2030, month 5, day 6.
        activity.getExpiryDateView().setText("2030-05-06");
        WheelDatePicker picker = open(activity.getExpiryDateView());
        assertEquals("2030-5-6", picker.getCurrentYear() + "-" + picker.getCurrentMonth() + "-" + picker.getCurrentDay());
        picker.setSelectedDay(20);
        press(R.id.fl_sure);
        assertEquals("2030-05-20", activity.getExpiryDateView().getText().toString());
        // Only the expiry date is filled, so the next button stays disabled.
        assertFalse(activity.findViewById(R.id.nfc_info_next).isEnabled());
    }

    @Test
    public void birthDateRefusesFutureAndCancelKeepsField() {
        // Birth years end at this year: work where today is not 31 December (UTC-12 and UTC+14 are a day or two apart).
        TimeZone zone = TimeZone.getDefault();
        // Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14, in the POSIX sign convention. The loop
        // keeps the first zone whose date is not the year's last day; if neither qualifies, the
        // second zone stays set.
        for (String id : new String[] {"Etc/GMT+12", "Etc/GMT-14"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            Calendar now = Calendar.getInstance();
            // A DAY_OF_YEAR below the year's actual maximum (365 or 366) means today is not 31
            // December.
            if (now.get(Calendar.DAY_OF_YEAR) < now.getActualMaximum(Calendar.DAY_OF_YEAR)) {
                break;
            }
        }
        try {
            // Today is read after the zone is chosen, so it matches the day the picker opens on.
            Calendar today = Calendar.getInstance();
            WheelDatePicker picker = open(activity.getBirthDateView());
            assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getCurrentDay());
            // Since today is not 31 December, tomorrow is still in the current year, and
            // confirming it must leave the birth field empty.
            today.add(Calendar.DAY_OF_MONTH, 1);
            picker.setSelectedYear(today.get(Calendar.YEAR));
            picker.setSelectedMonth(today.get(Calendar.MONTH) + 1);
            picker.setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
            press(R.id.fl_sure);
            assertEquals("", activity.getBirthDateView().getText().toString());
        } finally {
            // Restored in finally, so the default zone comes back for later tests even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }

        open(activity.getBirthDateView()).setSelectedYear(1990);
        press(R.id.fl_sure);
        assertTrue(activity.getBirthDateView().getText().toString().startsWith("1990-"));
        String picked = activity.getBirthDateView().getText().toString();
        // After a confirmed 1990 pick, choosing 1980 and then cancelling must leave the 1990 text
        // in place.
        open(activity.getBirthDateView()).setSelectedYear(1980);
        press(R.id.fl_cancel);
        assertEquals(picked, activity.getBirthDateView().getText().toString());
    }

    @Test
    public void alertButtonsHideIt() {
        // The tip overlay is visible once the activity is set up, and each of its buttons hides it
        // with INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, activity.tipOverlay.getVisibility());
        activity.tipOverlay.confirmButton.performClick();
        assertEquals(View.INVISIBLE, activity.tipOverlay.getVisibility());
        activity.tipOverlay.setVisibility(View.VISIBLE);
        activity.tipOverlay.cancelButton.performClick();
        assertEquals(View.INVISIBLE, activity.tipOverlay.getVisibility());
    }
}
