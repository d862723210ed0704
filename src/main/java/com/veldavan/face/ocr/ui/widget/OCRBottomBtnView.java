/*
 * Bottom "next" button whose enabled and disabled colors are read once from DocConfigProvider at
 * construction. updateButton then applies the matching pair of colors whenever it toggles the
 * button's state. Clicks on the button go to a TitleBackClickListener built with this view and the
 * code 0.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.yiqipai.goldcoin.R;

import widgetlisteners.TitleBackClickListener;

import facecore.AppContextHolder;

import util.LoadingStats;

import ocrverify.OcrBaseView;

import ocrconfig.DocConfigProvider;

import ocrcontract.OcrBottomBarContract;

/**
 * 底部下一步按钮
 */
public class OCRBottomBtnView extends OcrBaseView implements OcrBottomBarContract {
    public final Button nextButton;

    public View.OnClickListener clickListener;
    /**
     * The -1 values are only initial values. The constructor overwrites all four colors before
     * updateButton can read any of them.
     */
    public int enabledBgColor = -1;
    public int enabledTxtColor = -1;
    public int disabledBgColor = -1;
    public int disabledTxtColor = -1;

    public OCRBottomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nextButton = findViewById(R.id.ocr_comm_next_button);
        if (nextButton != null) {
            nextButton.setOnClickListener(new TitleBackClickListener(this, 0));
        }
        // Each color falls back to a resource when it is not configured. The enabled background
        // defaults to the theme id that LoadingStats looks up by name.
        enabledBgColor = DocConfigProvider.getInstance().getNextBgColor(AppContextHolder.getInstance().getContext(), LoadingStats.getResId("dtf_ocr_theme"));
        enabledTxtColor = DocConfigProvider.getInstance().getNextTxtColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_white);
        disabledBgColor = DocConfigProvider.getInstance().getNextDisableBgColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_gray_line);
        disabledTxtColor = DocConfigProvider.getInstance().getNextDisableTxtColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_white);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_layout_bottom_btn;
    }

    @Override
    public final void updateButton(String buttonName, boolean isEnable) {
        if (nextButton != null) {
            // A null or empty name keeps the current label, so callers can toggle the enabled
            // state without resending the text.
            if (!TextUtils.isEmpty(buttonName)) {
                nextButton.setText(buttonName);
            }
            Drawable background = nextButton.getBackground();
            // Only a ColorDrawable background is recolored. With any other background type, the
            // look stays the same while the text color and enabled flag still change.
            if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(isEnable ? enabledBgColor : disabledBgColor);
            }
            nextButton.setEnabled(isEnable);
            nextButton.setTextColor(isEnable ? enabledTxtColor : disabledTxtColor);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener click) {
        this.clickListener = click;
    }
}
