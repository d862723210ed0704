/*
 * Guide shown before liveness detection. The constructor fills a title, a message and a guide
 * image once, using localized strings and colors from DocConfigProvider. Strings are resolved with
 * the application context from AppContextHolder instead of the view's own context.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.yiqipai.goldcoin.R;

import facecore.AppContextHolder;

import resources.ResourceStrings;

import imageload.BitmapLoader;

import ocrverify.OcrBaseView;

import ocrconfig.DocConfigProvider;

/**
 * 活体检测引导
 */
public class OCRLivenessGuideView extends OcrBaseView {

    public OCRLivenessGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView textView = findViewById(R.id.dtf_ocr_goto_liveness_title);
        if (null != textView) {
            // Uses the same string resource as the liveness step label in the stage bar, but with
            // its own key, livenessTips.
            textView.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_face_name, "livenessTips"));
            int color = DocConfigProvider.getInstance().getLivenessTipsColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_black_text);
            textView.setTextColor(color);
        }
        textView = findViewById(R.id.dtf_ocr_goto_liveness_message);
        if (null != textView) {
            textView.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_ocr_take_photo_tips, "livenessMsg"));
            int color = DocConfigProvider.getInstance().getLivenessMsgColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_liveness_hint);
            textView.setTextColor(color);
        }
        ImageView img = findViewById(R.id.iv_liveness_guide);
        if (null != img) {
            // The guide image comes from its configured Base64 or path source. When nothing loads,
            // the picture from the layout stays.
            Bitmap guideBitmap = BitmapLoader.loadBitmap(DocConfigProvider.getInstance().getLivenessImgBase64(), DocConfigProvider.getInstance().getLivenessImgPath());
            if (guideBitmap != null) {
                img.setImageBitmap(guideBitmap);
            }
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dtf_layout_liveness_guide;
    }

}
