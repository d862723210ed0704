/*
 * Bottom bar of the OCR page: one click listener, and a button whose label and enabled state can
 * change.
 */
package ocrcontract;

import android.view.View;

public interface OcrBottomBarContract {
    void setOnClickListener(View.OnClickListener listener);

    void updateButton(String buttonName, boolean isEnable);
}
