/*
 * Places three NumberPicker wheels side by side with equal weights and keeps the day wheel's range
 * matched to the chosen year and month. Every wheel change, and the year and month setters, call
 * fitDays. Callers should set year, then month, then day: setSelectedDay does not refit, and a day
 * set first may be lowered when the month later shrinks the range.
 */
package com.veldavan.face.nfc.ui.widget.wheelpiker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Year, month (1-12) and day wheels; the selection band is marked by two indicator lines. */
public class WheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day;
    private final Paint indicator = new Paint();

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Years run from 1900 to 100 years past the current year until setNeedCheckEndDate changes
        // the top.
        year = wheel(1900, Calendar.getInstance().get(Calendar.YEAR) + 100);
        month = wheel(1, 12);
        // Starts at 31, which fits the initial month value 1. fitDays is not run here.
        day = wheel(1, 31);
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setOnValueChangedListener(this);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** With end-date checking (dates of birth) the years end at this year. */
    public void setNeedCheckEndDate(boolean check) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Lowering the maximum to this year also pulls an already selected later year down to it.
        year.setMaxValue(check ? thisYear : thisYear + 100);
        fitDays();
    }

    public void setSelectedYear(int y) {
        year.setValue(y);
        fitDays();
    }

    public void setSelectedMonth(int m) {
        month.setValue(m);
        fitDays();
    }

    public void setSelectedDay(int d) {
        day.setValue(d);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fitDays();
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() resets every field, so only year, month and day 1 decide the result. Calendar
        // months count from 0, hence the minus one. For example, year 2024 and month 2 give 29
        // days, while 2023 gives 28. A selected day 31 is then lowered by NumberPicker to the new
        // maximum.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getCurrentYear() {
        return year.getValue();
    }

    public int getCurrentMonth() {
        return month.getValue();
    }

    public int getCurrentDay() {
        return day.getValue();
    }

    public void setIndicatorColor(int color) {
        // invalidate triggers dispatchDraw, which repaints the lines in the new colour.
        indicator.setColor(color);
        invalidate();
    }

    public void setItemTextColor(int color) {
        for (NumberPicker p : new NumberPicker[]{year, month, day}) {
            p.setTextColor(color);
        }
    }

    /** The selected value is shown by the wheel's input field. */
    public void setSelectedItemTextColor(int color) {
        for (NumberPicker p : new NumberPicker[]{year, month, day}) {
            // Walks only the picker's direct children and recolours the EditText ones.
            for (int i = 0; i < p.getChildCount(); i++) {
                if (p.getChildAt(i) instanceof EditText) {
                    ((EditText) p.getChildAt(i)).setTextColor(color);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = getHeight();
        // Drawn after the children, so the lines lie over the wheels. For a height of 300 they sit
        // at y 100 and 200, marking the middle third. Until setIndicatorColor is called, the new
        // Paint's default black is used.
        canvas.drawLine(0, h / 3f, getWidth(), h / 3f, indicator);
        canvas.drawLine(0, 2 * h / 3f, getWidth(), 2 * h / 3f, indicator);
    }
}
