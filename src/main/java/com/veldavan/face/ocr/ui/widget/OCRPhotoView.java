/*
 * Builds the photo section of an OCR capture page. The constructor finds the image area, require
 * button, tip labels and take button. It attaches click handlers to the image area and the require
 * button, and applies text colors taken from DocConfigProvider. It also loads the configured front
 * and back default drawables once. updatePhotoView then shows either a captured bitmap or the
 * default image for one side, posts a runnable on the image view, and resets the tips and button
 * text while no photo is present.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yiqipai.goldcoin.R;

import widgetlisteners.PhotoViewClickListenerImpl;
import widgetlisteners.ImagePostRunnable;

import facecore.AppContextHolder;

import resources.ResourceStrings;

import imageload.BitmapLoader;
import util.LoadingStats;

import oss.OssUploader;

import ocrverify.OcrBaseView;

import ocrconfig.DocConfigProvider;

import ocrcallback.PhotoViewClickListener;
import ocrcontract.PhotoViewContract;

public class OCRPhotoView extends OcrBaseView implements PhotoViewContract{

    /**
     * Assigned only through setOnClickListener and null until then.
     */
    public PhotoViewClickListener clickListener;
    public final TextView bottomTipsView;
    public final TextView topTipsView;
    public final TextView requireButton;
    /**
     * Both defaults are built once from the configured base64 or file path and reused on every
     * updatePhotoView call that gets no bitmap.
     */
    public final Drawable frontDefaultImage;
    public final Drawable backDefaultImage;

    public OCRPhotoView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Every lookup here is null-checked, so a layout that lacks one of these views only skips
        // that view's setup.
        ImageView imageView = findViewById(R.id.ocr_take_photo_img_content);
        if (imageView != null) {
            // The image area and the require button share one handler class bound to this view and
            // are told apart by the integer, 0 and 1.
            imageView.setOnClickListener(new PhotoViewClickListenerImpl(this,0));
        }
        requireButton = findViewById(R.id.ocr_take_photo_require_button);
        if (requireButton != null) {
            requireButton.setOnClickListener(new PhotoViewClickListenerImpl(this,1));
            // The second argument is the resource id resolved for the name dtf_ocr_theme.
            requireButton.setTextColor(DocConfigProvider.getInstance().getTakeRequestColor(AppContextHolder.getInstance().getContext(),LoadingStats.getResId("dtf_ocr_theme")));
        }
        topTipsView = findViewById(R.id.ocr_take_photo_top_tips);
        if (topTipsView != null) {
            topTipsView.setTextColor(DocConfigProvider.getInstance().getInfoTipsColor(AppContextHolder.getInstance().getContext(),R.color.dtf_ocr_black_text));
        }
        bottomTipsView = findViewById(R.id.ocr_take_photo_bottom_tips);
        if (bottomTipsView != null) {
            bottomTipsView.setTextColor(DocConfigProvider.getInstance().getBottomTipsColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_gray_text));
        }
        View takeButton = findViewById(R.id.ocr_take_photo_take_button);
        if (takeButton != null) {
            // The take button's drawable comes from the configured base64 or path, loaded the same
            // way as the default images below.
            OssUploader.setViewDrawable(takeButton, BitmapLoader.loadDrawable(-1,
                    DocConfigProvider.getInstance().getChooseEnterIconBase64(),  DocConfigProvider.getInstance().getChooseEnterIconPath()));
        }
        // These final fields are set whether or not the views above exist.
        frontDefaultImage = BitmapLoader.loadDrawable(-1,
                DocConfigProvider.getInstance().getFrontDefaultImgBase64(), DocConfigProvider.getInstance().getFrontDefaultImgPath());
        backDefaultImage = BitmapLoader.loadDrawable(-1,
                DocConfigProvider.getInstance().getBackDefaultImgBase64(),DocConfigProvider.getInstance().getBackDefaultImgPath());
    }

    /**
     * A non-null bitmap goes straight into an ImageView, or becomes a BitmapDrawable background
     * for any other view type. With a null bitmap, the side's configured default and mipmap
     * resource id are handed to setImageWithDefault instead.
     */
    public final void updatePhotoView(boolean isFront, Bitmap imageBitmap) {
        View imageContent = findViewById(R.id.ocr_take_photo_img_content);
        if (imageContent != null) {
            if (imageBitmap != null) {
                if (imageContent instanceof ImageView) {
                    ((ImageView) imageContent).setImageBitmap(imageBitmap);
                } else {
                    imageContent.setBackground(new BitmapDrawable(AppContextHolder.getInstance().getContext().getResources(), imageBitmap));
                }
            } else {
                // For example, updatePhotoView(false, null) picks backDefaultImage with the back
                // mipmap id.
                Drawable fallback;
                int resId;
                if (isFront) {
                    fallback = frontDefaultImage;
                    resId = R.mipmap.dtf_ocr_idcard_front_default;
                } else {
                    fallback = backDefaultImage;
                    resId = R.mipmap.dtf_ocr_idcad_back_default;
                }

                OssUploader.setImageWithDefault(imageContent, fallback, resId);
            }
            // The runnable goes onto the view's message queue and runs after this method returns,
            // once per call whichever image was shown.
            imageContent.post(new ImagePostRunnable(imageContent,0));
        }
        // Tips and button text are reset only while no photo is shown; after a capture they keep
        // their earlier text.
        if (imageBitmap == null) {

            // Each string is looked up by resource id and a key, and the keys differ by side, such
            // as frontInfoTips and backInfoTips.
            String topTips = ResourceStrings.getString(AppContextHolder.getInstance().getContext(),
                    isFront ? R.string.dtf_ocr_top_tips_front : R.string.dtf_ocr_top_tips_back,
                    isFront ? "frontInfoTips"     : "backInfoTips");

            String bottomTips = ResourceStrings.getString(
                    AppContextHolder.getInstance().getContext(),
                    isFront ? R.string.dtf_ocr_bottom_tips_front : R.string.dtf_ocr_bottom_tips_back,
                    isFront ? "frontInfoBottomTips" : "backInfoBottomTips");
            if (topTipsView != null) {
                topTipsView.setText(topTips);
            }
            if (bottomTipsView != null) {
                bottomTipsView.setText(bottomTips);
            }
            if (requireButton != null) {
                requireButton.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_take_requirements,"takeRequireTxt"));
            }
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_photo;
    }

    /**
     * Only stores the listener; the handlers set in the constructor stay attached as before.
     */
    @Override
    public void setOnClickListener(PhotoViewClickListener clickListener) {
        this.clickListener=clickListener;

    }
}
