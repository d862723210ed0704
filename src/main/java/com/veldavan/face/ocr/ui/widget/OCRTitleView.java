/*
 * Sets up the title bar of OCR pages. Its back button always gets a click handler. When the result
 * callback held by DTFOcrFacade supplies a UI customization listener, the button may move to the
 * right and its icon may change. The icon change uses a resource id first and then a configured
 * bitmap if one loads. Any exception during this customization is recorded and swallowed, so the
 * bar still appears with its layout defaults.
 */
package com.veldavan.face.ocr.ui.widget;

import widgetlisteners.TitleBackClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;
import com.yiqipai.goldcoin.R;

import imageload.BitmapLoader;

import ocrverify.OcrBaseView;

import ocrconfig.DocConfigProvider;

import ocrcontract.TitleViewContract;

public class OCRTitleView extends OcrBaseView implements TitleViewContract {

    public OnClickListener clickListener;

    public OCRTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout backButton = findViewById(R.id.ocr_comm_back_button);
        // The handler is attached before the try block, so a failure during customization leaves
        // the back button working.
        backButton.setOnClickListener(new TitleBackClickListener(this,2));
        try{
            // When no callback or no customization listener is set, customUI stays null and every
            // step below is skipped.
            IOcrResultCallback ocrListener = DTFOcrFacade.ocrListener;
            IDTUIListener customUI = null;
            if (ocrListener != null) {
                customUI = ocrListener.getUiCustomListener();
            }
            if (customUI != null) {
                // 支持返回按钮放右边
                if (!customUI.onIsPageScanCloseImageLeft()) {
                    // The cast expects FrameLayout parameters; any other type throws and ends up
                    // in the catch below.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backButton.getLayoutParams();
                    params.gravity = Gravity.RIGHT;
                    backButton.setLayoutParams(params);
                }

                View exitIcon = findViewById(R.id.ocr_comm_back_icon);
                int resId = customUI.onPageScanCloseImage();
                if ( exitIcon != null) {
                    // Only a positive id is applied; 0 or a negative value keeps the icon from the
                    // layout.
                    if (resId > 0) {
                        if (exitIcon instanceof ImageView) {
                            ((ImageView) exitIcon).setImageResource(resId);
                        } else {
                            exitIcon.setBackgroundResource(resId);
                        }
                    }
                    // Runs after the resource id step, so when both are set on an ImageView the
                    // configured bitmap wins.
                    Bitmap bitmap =  BitmapLoader.loadBitmap(
                            DocConfigProvider.getInstance().getExitIconBase64(), DocConfigProvider.getInstance().getExitIconPath());
                    if (bitmap != null&& exitIcon instanceof ImageView) {
                        //如果有配置就setImageBitmap，不然用原来图标
                        ((ImageView) exitIcon).setImageBitmap(bitmap);
                    }
                }
            }
        }catch(Exception e){
            // The stack trace is recorded as text and construction still completes.
            RecordService.getInstance().recordEvent(4, "ocrTitleInitEx", "errMsg", Log.getStackTraceString(e));
        }
    }
    @Override
    public int getLayoutID(){

        return R.layout.dtf_ocr_section_layout_action_bar;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Only stores the listener in the field.
        this.clickListener=clickListener;
    }
}
