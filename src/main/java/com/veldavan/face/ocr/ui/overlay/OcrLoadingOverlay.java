/*
 * Builds a loading cover from its layout and styles it from DocConfigProvider. It sets background
 * and message colours with resource fallbacks and an optional image, and setLoadingText changes
 * the message.
 */
package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yiqipai.goldcoin.R;

import imageload.BitmapLoader;
import ocrconfig.DocConfigProvider;

/** Full-page loading cover with an image and a message. */
public class OcrLoadingOverlay extends FrameLayout {

    public final TextView messageView;

    public OcrLoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so touches on the cover are consumed and do not reach the page beneath.
        setClickable(true);
        // Inflated into this view first, so the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.dtf_ocr_layout_loading, this);
        setBackgroundColor(DocConfigProvider.getInstance().getLivenessLoadingBgColor(context, R.color.dtf_ocr_loading_bg));
        messageView = findViewById(R.id.txt_ocr_loading);
        messageView.setTextColor(DocConfigProvider.getInstance().getLivenessLoadingMsgColor(context, R.color.dtf_ocr_white));
        Bitmap image = BitmapLoader.loadBitmap(DocConfigProvider.getInstance().getLivenessLoadingImgBase64(),
                DocConfigProvider.getInstance().getLivenessLoadingImgPath());
        // The image is replaced only when one was loaded; otherwise the layout's own image stays.
        if (image != null) ((ImageView) findViewById(R.id.img_ocr_loading)).setImageBitmap(image);
    }

    public void setLoadingText(String text) {
        messageView.setText(text);
    }
}
