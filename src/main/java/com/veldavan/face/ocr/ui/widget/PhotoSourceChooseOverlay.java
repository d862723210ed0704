/*
 * Builds a bottom overlay that offers taking a photo, choosing one from the album, or cancelling.
 * The constructor inflates its own layout, gives the container a rounded background, and fills
 * each item's text from ResourceStrings and its color from DocConfigProvider. Each item gets a
 * PhotoSourceClickListener bound to this overlay and told apart by an integer. The listener passed
 * to setPhotoSourceChooseClickListener is kept in a public field, where the item handlers can
 * reach it through the overlay.
 */
package com.veldavan.face.ocr.ui.widget;

import widgetlisteners.PhotoSourceClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yiqipai.goldcoin.R;

import facecore.AppContextHolder;

import resources.ResourceStrings;

import ocrconfig.DocConfigProvider;

import ocrcallback.PhotoSourceListener;
import ocrcontract.PhotoSourceChooseView;

import ui.ViewUtil;

public class PhotoSourceChooseOverlay extends FrameLayout implements PhotoSourceChooseView{

    public PhotoSourceListener sourceChooseListener = null;

    public PhotoSourceChooseOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable view consumes touch events, so taps on the overlay do not fall through to
        // the views beneath it.
        setClickable(true);
        // Inflating with this as root attaches the children to this FrameLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.dtf_layout_ocr_photo_source_choose, this);
        LinearLayout llContainer = this.findViewById(R.id.ll_container);
        if (llContainer != null) {
            // The container is optional; without it the rounded background is skipped.
            int radius = ViewUtil.dp2px(AppContextHolder.getInstance().getContext(), 8.0F); // 圆角半径

            int bgColor = DocConfigProvider.getInstance().getOcrActionSheetMaskColor(context,R.color.dtf_ocr_white);
            // The radius fills the first two entries of the array and the last two are 0; the
            // trailing 0 and -1 are passed unchanged.
            ViewUtil.setRoundedBackground(llContainer, bgColor, new float[]{radius, radius, 0f, 0f}, 0, -1);
        }

        // Each item is checked on its own, so a missing view skips only its own text, color and
        // handler.
        TextView actionSheetItem = this.findViewById(R.id.txt_cancel);
        if (actionSheetItem != null) {
            actionSheetItem.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_ocr_photo_source_choose_cancel, "chooseCancel"));
            actionSheetItem.setTextColor(DocConfigProvider.getInstance().getChooseCancelColor(context,R.color.dtf_ocr_choose_photo_source_cancel_txt));
            // Cancel, take photo and album use 0, 1 and 2, so one listener class can tell the
            // three taps apart.
            actionSheetItem.setOnClickListener(new PhotoSourceClickListener(this,0));
        }

        TextView btnTakePhoto = this.findViewById(R.id.txt_take_photo);
        if (btnTakePhoto != null) {
            btnTakePhoto.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_ocr_take_photo, "chooseTakePhoto"));
            btnTakePhoto.setTextColor(DocConfigProvider.getInstance().getChooseTakePhotoColor(context,R.color.dtf_ocr_choose_photo_source_txt));
            btnTakePhoto.setOnClickListener(new PhotoSourceClickListener(this,1));
        }

        TextView btnChoosePhoto = this.findViewById(R.id.txt_choose_photo);
        if (btnChoosePhoto != null) {
            btnChoosePhoto.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_ocr_choose_photo_from_album, "chooseFromAlbum"));
            btnChoosePhoto.setTextColor(DocConfigProvider.getInstance().getChooseFromAlbumColor(context,R.color.dtf_ocr_choose_photo_source_txt));
            btnChoosePhoto.setOnClickListener(new PhotoSourceClickListener(this,2));
        }
    }


    @Override
    public void setPhotoSourceChooseClickListener(PhotoSourceListener listener) {
        // Replaces any earlier listener; the field holds null until this is called.
        this.sourceChooseListener = listener;
    }
}
