/*
 * Three-step progress bar covering the front of the card, the back of the card and liveness. Each
 * step has an icon TextView and a label, and two lines connect the steps. The constructor sets the
 * localized labels and caches three step drawables and four colors from DocConfigProvider.
 * setStage then repaints both lines and every icon and label for the given stage. A configured
 * drawable takes precedence, and where one is null the icon falls back to a mipmap or a theme
 * resource id chosen per stage.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yiqipai.goldcoin.R;

import facecore.AppContextHolder;

import resources.ResourceStrings;

import imageload.BitmapLoader;
import util.LoadingStats;

import ocrverify.OcrBaseView;

import ocrconfig.DocConfigProvider;
import ocrcore.OcrStage;

import ocrcontract.OcrStageContract;

/**
 * OCR stage progress bar
 */
public class OCRGuideStageView extends OcrBaseView implements OcrStageContract {
    /**
     * Step backgrounds loaded from configuration. Any of them may be null, and setStage then uses
     * an icon resource for that step instead.
     */
    public final Drawable selectedBg;
    public final Drawable defaultBg;
    public final Drawable doneBg;
    /**
     * Label and line colors are resolved once in the constructor. setStage only chooses among
     * these values.
     */
    public final int selectedTxtColor;
    public final int defaultTxtColor;
    public final int selectedLineColor;
    public final int defaultLineColor;

    /**
     * Icon holders are TextViews, which lets setStage clear their text once a step is finished.
     */
    public final TextView frontStageImage;
    public final TextView backStageImage;
    public final TextView livenessStageImage;

    public final TextView frontStageText;
    public final TextView backStageText;
    public final TextView livenessStageText;

    public OCRGuideStageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The labels are set through rootView, which comes from OcrBaseView. The fields below are
        // found with findViewById on this view and use the same label ids, so they refer to the
        // labels just filled.
        View view = rootView;
        if (view != null) {
            TextView textView = view.findViewById(R.id.txt_stage_idcard_front);
            if (textView != null) {
                textView.setText(ResourceStrings.getString(getContext(), R.string.dtf_ocr_bottom_tips_front_simple, "stageFrontTips"));
            }
            textView = view.findViewById(R.id.txt_stage_idcard_back);
            if (textView != null) {
                textView.setText(ResourceStrings.getString(getContext(), R.string.dtf_ocr_bottom_tips_back_simple, "stageBackTips"));
            }
            textView = view.findViewById(R.id.txt_stage_liveness);
            if (textView != null) {
                textView.setText(ResourceStrings.getString(getContext(), R.string.dtf_face_name, "stageLivenessTips"));
            }
        }

        frontStageImage = findViewById(R.id.img_stage_idcard_front);
        backStageImage = findViewById(R.id.img_stage_idcard_back);
        livenessStageImage = findViewById(R.id.img_stage_liveness);

        frontStageText = findViewById(R.id.txt_stage_idcard_front);
        backStageText = findViewById(R.id.txt_stage_idcard_back);
        livenessStageText = findViewById(R.id.txt_stage_liveness);

        selectedBg = BitmapLoader.loadDrawable(Color.WHITE, DocConfigProvider.getInstance().getStageSelectedBgBase64(), DocConfigProvider.getInstance().getStageSelectedBgPath());
        defaultBg = BitmapLoader.loadDrawable(Color.WHITE, DocConfigProvider.getInstance().getStageDefaultBgBase64(), DocConfigProvider.getInstance().getStageDefaultBgPath());
        doneBg = BitmapLoader.loadDrawable(Color.WHITE, DocConfigProvider.getInstance().getStageDoneBgBase64(), DocConfigProvider.getInstance().getStageDoneBgPath());

        selectedTxtColor = DocConfigProvider.getInstance().getStageSelectedTxtColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_black_text);
        defaultTxtColor = DocConfigProvider.getInstance().getStageDefaultTxtColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_gray_text);
        // The selected line color defaults to the theme id that LoadingStats looks up by name. The
        // other three colors default to fixed color resources.
        selectedLineColor = DocConfigProvider.getInstance().getStageLineSelectedColor(AppContextHolder.getInstance().getContext(), LoadingStats.getResId("dtf_ocr_theme"));
        defaultLineColor = DocConfigProvider.getInstance().getStageLineDefaultColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_gray_line);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_stage;
    }

    @Override
    public void setStage(OcrStage stage) {
        // The lines are looked up on every call instead of being cached in fields like the icons
        // and labels.
        View leftLine    = findViewById(R.id.ocr_stage_line_left);
        View rightLine   = findViewById(R.id.ocr_stage_line_right);
        Drawable leftBg  = null;
        Drawable midBg   = null;
        Drawable rightBg = null;
        // Every local starts at null or 0. A stage other than the three handled below therefore
        // gives lines and labels color 0, and each icon goes through setBackgroundResource(0),
        // which clears its background.
        int leftTxtColor  = 0;
        int midTxtColor   = 0;
        int rightTxtColor = 0;
        int lineLeft      = 0;
        int lineRight     = 0;
        int leftRes       = 0;
        int midRes        = 0;
        int rightRes      = 0;
        // Front stage: the first step is selected, the other two are at their default, and both
        // lines use the default color.
        if (OcrStage.DTFOCRVerifyFront == stage) {
            leftBg        = selectedBg;
            midBg         = defaultBg;
            rightBg       = defaultBg;
            leftTxtColor  = selectedTxtColor;
            midTxtColor   = defaultTxtColor;
            rightTxtColor = defaultTxtColor;
            lineLeft      = defaultLineColor;
            lineRight     = defaultLineColor;
            leftRes       = LoadingStats.getResId("comm_stage_icon");
            midRes        = R.mipmap.dtf_comm_stage_gray_icon;
            rightRes      = R.mipmap.dtf_comm_stage_gray_icon;
        } else if (OcrStage.DTFOCRVerifyBack == stage) {
            // Back stage: the front step is done, the back step is selected and liveness is at its
            // default. Only the left line takes the selected color.
            leftBg        = doneBg;
            midBg         = selectedBg;
            rightBg       = defaultBg;
            leftTxtColor  = selectedTxtColor;
            midTxtColor   = selectedTxtColor;
            rightTxtColor = defaultTxtColor;
            lineLeft      = selectedLineColor;
            lineRight     = defaultLineColor;
            leftRes       = LoadingStats.getResId("comm_stage_finish_icon");
            midRes        = LoadingStats.getResId("comm_stage_icon");
            rightRes      = R.mipmap.dtf_comm_stage_gray_icon;
            // Removes any text from the finished front icon, so only its done background or finish
            // icon remains.
            frontStageImage.setText("");
        } else if (OcrStage.DTFOCRVerifyTransition == stage) {
            // Transition stage: both card steps are done, liveness is selected, and both lines use
            // the selected color.
            leftBg        = doneBg;
            midBg         = doneBg;
            rightBg       = selectedBg;
            // Labels of finished steps keep selectedTxtColor. Only steps not yet reached use
            // defaultTxtColor.
            leftTxtColor  = selectedTxtColor;
            midTxtColor   = selectedTxtColor;
            rightTxtColor = selectedTxtColor;
            lineLeft      = selectedLineColor;
            lineRight     = selectedLineColor;
            leftRes       = LoadingStats.getResId("comm_stage_finish_icon");
            midRes        = LoadingStats.getResId("comm_stage_finish_icon");
            rightRes      = LoadingStats.getResId("comm_stage_icon");
            frontStageImage.setText("");
            backStageImage.setText("");
        }
        // set line
        if (leftLine != null) {
            leftLine.setBackgroundColor(lineLeft);
        }
        if (rightLine != null) {
            rightLine.setBackgroundColor(lineRight);
        }
        // set bg
        if (frontStageImage != null) {
            // For example, in the Back stage with no configured done drawable, leftBg is null, so
            // the front icon falls back to the comm_stage_finish_icon id from LoadingStats.
            if (leftBg != null) {
                frontStageImage.setBackground(leftBg);
            } else {
                frontStageImage.setBackgroundResource(leftRes);
            }

        }
        if (backStageImage != null) {
            if (midBg != null) {
                backStageImage.setBackground(midBg);
            } else {
                backStageImage.setBackgroundResource(midRes);
            }
        }
        if (livenessStageImage != null) {
            if (rightBg != null) {
                livenessStageImage.setBackground(rightBg);
            } else {
                livenessStageImage.setBackgroundResource(rightRes);
            }
        }
        // set text color
        if (frontStageText != null) {
            frontStageText.setTextColor(leftTxtColor);
        }
        if (backStageText != null) {
            backStageText.setTextColor(midTxtColor);
        }
        if (livenessStageText != null) {
            livenessStageText.setTextColor(rightTxtColor);
        }
    }
}
