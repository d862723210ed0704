/*
 * A bottom-docked dialog that cannot be cancelled and holds a wheel date picker with confirm and
 * cancel buttons. onCreate first runs setupWindow, which calls Dialog.onCreate and inflates
 * layoutId. It then runs setupPicker to seed the wheel from initialDate or from today. Last, it
 * applies labels and colours from the FaceVerifyBridge config, with resource fallbacks, and
 * attaches one DatePickerButtonListener to each button. Those listeners write the chosen date
 * text, or nothing, into result, which this dialog owns. initialDate only affects the starting
 * selection if it is set before onCreate runs.
 */
package app.ui.datepicker;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker;
import com.yiqipai.goldcoin.R;

import app.eldeto.FaceVerifyBridge;
import ui.ViewUtil;

import java.util.Calendar;

import facecore.AppContextHolder;
import resources.ResourceStrings;
import util.LoadingStats;

public final class DatePickerDialog extends Dialog {
    /**
     * When true, it is passed to the wheel and also makes confirm reject a date after now.
     */
    public final boolean checkEndDate;
    /**
     * Looked up lazily from R.id.date_picker by whichever method needs it first.
     */
    public WheelDatePicker datePicker;
    public final int layoutId;
    /**
     * Empty after a cancel or a rejected date; otherwise it holds the confirmed date text.
     */
    public final StringBuilder result;
    public NfcInfoInputActivity activity;
    /**
     * Read as year, month and day separated by "-".
     */
    public String initialDate;

    /**
     * The picker starts at today when initialDate is empty, otherwise at the date split
     * from initialDate.
     */
    public final void setupPicker(boolean checkEndDate) {
        if (this.datePicker == null) {
            this.datePicker = (WheelDatePicker) findViewById(R.id.date_picker);
        }
        Calendar calendar = Calendar.getInstance();
        if (this.datePicker != null) {
            this.datePicker.setNeedCheckEndDate(checkEndDate);
        }
        if (ViewUtil.isEmpty(this.initialDate)) {
            if (this.datePicker != null) {
                this.datePicker.setSelectedYear(calendar.get(Calendar.YEAR));
            }
            if (this.datePicker != null) {
                // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 month that the
                // listener formats directly.
                this.datePicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            }
            if (this.datePicker != null) {
                this.datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
                return;
            }
            return;
        }
        // With fewer than three parts the wheel keeps its own default. Parts past the third are
        // ignored. Integer.parseInt throws on a non-numeric part; "07" and "7" both give 7.
        String[] dateStrs = this.initialDate.split("-");
        if (dateStrs != null && dateStrs.length > 2) {
            if (this.datePicker != null) {
                this.datePicker.setSelectedYear(Integer.parseInt(dateStrs[0]));
            }
            if (this.datePicker != null) {
                this.datePicker.setSelectedMonth(Integer.parseInt(dateStrs[1]));
            }
            if (this.datePicker != null) {
                this.datePicker.setSelectedDay(Integer.parseInt(dateStrs[2]));
            }
        }
    }

    /**
     * Calls super.onCreate itself, so it belongs only inside onCreate and must run before any
     * findViewById.
     */
    public final void setupWindow(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // The view is inflated without a parent, so setContentView makes it the whole dialog
        // content.
        View view = inflater.inflate(this.layoutId, null);
        setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dtf_nfc_dialog_trans_bg);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog docks full-width at the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DtfDialogAnimation);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Back presses and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false);
        // Writes back the MATCH_PARENT width; the attributes object is not applied until this
        // call.
        window.setAttributes(params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View view;
        setupWindow(savedInstanceState);
        setupPicker(this.checkEndDate);
        LinearLayout datePickerLayout = (LinearLayout) findViewById(R.id.ll_picker_container);
        // The colour is set only on a GradientDrawable background, so the drawable's shape is
        // kept.
        if (datePickerLayout != null && (datePickerLayout.getBackground() instanceof GradientDrawable)) {
            GradientDrawable gradientDrawable = (GradientDrawable) datePickerLayout.getBackground();
            gradientDrawable.setColor(FaceVerifyBridge.getNfcConfig().getDatePickerBgColor(AppContextHolder.getInstance().getContext(), R.color.dtf_nfc_color_white));
        }
        TextView txtSure = (TextView) findViewById(R.id.txt_sure);
        if (txtSure != null) {
            txtSure.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_nfc_sure, "datePickerConfirm"));
            txtSure.setTextColor(FaceVerifyBridge.getNfcConfig().getDatePickerConfirmColor(AppContextHolder.getInstance().getContext(), LoadingStats.getResId("dtf_color_nfc_main_color")));
        }
        TextView txtCancel = (TextView) findViewById(R.id.txt_cancel);
        if (txtCancel != null) {
            txtCancel.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_nfc_cancel, "datePickerCancel"));
            txtCancel.setTextColor(FaceVerifyBridge.getNfcConfig().getDatePickerCancelColor(AppContextHolder.getInstance().getContext(), R.color.dtf_nfc_000000));
        }
        View view2 = findViewById(R.id.view_divider);
        if (view2 != null) {
            view2.setBackgroundColor(FaceVerifyBridge.getNfcConfig().getDatePickerDividerColor(AppContextHolder.getInstance().getContext(), R.color.dtf_nfc_e5));
        }
        // Assumes the layout contains R.id.date_picker, which setupPicker has already looked up.
        this.datePicker.setIndicatorColor(FaceVerifyBridge.getNfcConfig().getDatePickerLineColor(AppContextHolder.getInstance().getContext(), R.color.dtf_nfc_date_picker_indicator_color));
        this.datePicker.setItemTextColor(FaceVerifyBridge.getNfcConfig().getDatePickerDefaultColor(AppContextHolder.getInstance().getContext(), R.color.dtf_nfc_date_picker_text_color));
        this.datePicker.setSelectedItemTextColor(FaceVerifyBridge.getNfcConfig().getDatePickerSelectedColor(AppContextHolder.getInstance().getContext(), R.color.dtf_nfc_333333));
        View findViewById = findViewById(R.id.fl_sure);
        if (findViewById != null) {
            view = findViewById;
            // Action 0 is the confirm branch of the listener's switch; 1 falls to its cancel
            // branch.
            view.setOnClickListener(new DatePickerButtonListener(this, 0));
        }
        View findViewById2 = findViewById(R.id.fl_cancel);
        if (findViewById2 != null) {
            view = findViewById2;
            view.setOnClickListener(new DatePickerButtonListener(this, 1));
        }
    }

    public DatePickerDialog(NfcInfoInputActivity activity, boolean checkEndDate) {
        super(activity);
        this.layoutId = R.layout.dtf_dialog_date_picker;
        this.result = new StringBuilder();
        this.initialDate = "";
        this.activity = activity;
        this.checkEndDate = checkEndDate;
    }
}
