/*
 * Result form showing the recognized name and ID number in two editable fields, together with
 * titles, hints, clear icons and a notice row. All of this is styled from DocConfigProvider.
 * Styling happens once in the constructor. getInfo later copies whatever text the fields hold,
 * including any user edits, into a new OCRInfo. Both clear icons share one TitleBackClickListener
 * built with this view and the code 1.
 */
package com.veldavan.face.ocr.ui.widget;

import widgetlisteners.TitleBackClickListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.ui.custom.DocConfig;
import com.yiqipai.goldcoin.R;

import facecore.AppContextHolder;

import resources.ResourceStrings;

import imageload.BitmapLoader;
import util.LoadingStats;

import oss.OssUploader;

import ocrverify.OcrBaseView;

import ocrconfig.DocConfigProvider;

import ocrcontract.OcrInfoContract;

/**
 * 识别后结果显示
 */
public class OCRInfoView extends OcrBaseView implements OcrInfoContract {

    public OCRInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single listener instance is attached to both clear icons.
        TitleBackClickListener clickListener = new TitleBackClickListener(this, 1);
        TextView textView = findViewById(R.id.dtf_ocr_idcard_name_title);
        if (null != textView) {
            textView.setText(ResourceStrings.getString(context, R.string.dtf_ocr_idcard_info_certname, "certNameTitle"));
            // The hint is set on a title TextView, so it only shows if the title text resolves to
            // an empty string.
            textView.setHint(ResourceStrings.getString(context, R.string.dtf_ocr_info_name_hint, "certNameHint"));
            DocConfig docConfig = DocConfigProvider.getInstance();
            Context appContext = AppContextHolder.getInstance().getContext();
            int color = docConfig.getInfoCertNameColor(appContext, R.color.dtf_ocr_black_text);
            textView.setTextColor(color);
        }
        textView = findViewById(R.id.dtf_ocr_idcard_number_title);
        if (null != textView) {
            textView.setText(ResourceStrings.getString(context, R.string.dtf_ocr_idcard_info_certno, "certNoTitle"));
            textView.setHint(ResourceStrings.getString(context, R.string.dtf_ocr_info_no_hint, "certNoHint"));
            DocConfig docConfig = DocConfigProvider.getInstance();
            Context appContext = AppContextHolder.getInstance().getContext();
            int color = docConfig.getInfoCertNoColor(appContext, R.color.dtf_ocr_black_text);
            textView.setTextColor(color);
        }
        textView = findViewById(R.id.dtf_ocr_identity_recheck_tip);
        if (null != textView) {
            textView.setText(ResourceStrings.getString(context, R.string.dtf_ocr_idcard_info_confirm, "resultCheckTips"));
            DocConfig docConfig = DocConfigProvider.getInstance();
            Context appContext = AppContextHolder.getInstance().getContext();
            // The notice text color defaults to the theme id from LoadingStats, unlike the black
            // default used for the titles.
            int color = docConfig.getInfoNoticeTxtColor(appContext, LoadingStats.getResId("dtf_ocr_theme"));
            textView.setTextColor(color);
        }
        // The clean-icon drawable is loaded once and shared by the name and number clear icons.
        Drawable drawable = BitmapLoader.loadDrawable(Color.WHITE
                , DocConfigProvider.getInstance().getCleanIconBase64()
                , DocConfigProvider.getInstance().getCleanIconPath());
        View view = findViewById(R.id.iv_clean_name);
        if (null != view) {
            view.setOnClickListener(clickListener);
            // When no clean icon is configured, the name icon keeps its image from the layout.
            if (null != drawable) {
                OssUploader.setDrawable(view, drawable);
            }
        }
        ImageView imageView = findViewById(R.id.iv_clean_no);
        if (null != imageView) {
            imageView.setOnClickListener(clickListener);
            OssUploader.setDrawable(imageView, drawable);
        }


        LinearLayout layout = findViewById(R.id.ll_notice_container);
        if (null != layout) {
            // This color default is passed as a resource name string rather than as an R.color id
            // like the other color calls.
            int color = DocConfigProvider.getInstance().getInfoNoticeBgColor(AppContextHolder.getInstance().getContext(), "dtf_ocr_notice_bg");
            layout.setBackgroundColor(color);
        }

        view = findViewById(R.id.iv_notice_icon);
        if (null != view) {
            Drawable bg = BitmapLoader.loadDrawable(Color.WHITE
                    , DocConfigProvider.getInstance().getInfoNoticeIconBase64()
                    , DocConfigProvider.getInstance().getInfoNoticeIconPath());
            // When no notice icon is configured, its background falls back to the resource that
            // LoadingStats finds by name.
            if (null == bg) {
                view.setBackgroundResource(LoadingStats.getResId("dtf_ocr_icon_notice"));
            } else {
                OssUploader.setDrawable(view, bg);
            }
        }

        // The name and number fields get separate text colors from configuration but share one
        // hint color.
        EditText editText = findViewById(R.id.ocr_identity_info_name);
        if (null != editText) {
            int color = DocConfigProvider.getInstance().getResultCertNameColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_black_text);
            editText.setTextColor(color);
            color = DocConfigProvider.getInstance().getInfoHintColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_result_hint);
            editText.setHintTextColor(color);
        }
        editText = findViewById(R.id.ocr_identity_info_idcard);
        if (null != editText) {
            int color = DocConfigProvider.getInstance().getResultCertNoColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_black_text);
            editText.setTextColor(color);
            color = DocConfigProvider.getInstance().getInfoHintColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_result_hint);
            editText.setHintTextColor(color);
        }
    }

    @Override
    public OCRInfo getInfo() {
        // Each call builds a fresh OCRInfo. If a field is missing from the layout, its value is
        // left as OCRInfo's default.
        OCRInfo info = new OCRInfo();
        // Declared as TextView so one variable can hold both EditText fields in turn.
        TextView editText = findViewById(R.id.ocr_identity_info_name);
        if (null != editText) {
            info.name = editText.getText().toString();
        }
        editText = findViewById(R.id.ocr_identity_info_idcard);
        if (null != editText) {
            info.num = editText.getText().toString();
        }
        return info;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_idcard_infos;
    }
}
