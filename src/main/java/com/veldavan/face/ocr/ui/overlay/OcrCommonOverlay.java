/*
 * A CommAlertOverlay subclass with only the layout constructor, so it behaves exactly like the
 * shared alert box.
 */
package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;

import com.veldavan.face.ui.overlay.CommAlertOverlay;

/** The common alert dialog as the OCR pages place it. */
public class OcrCommonOverlay extends CommAlertOverlay {

    public OcrCommonOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
