/*
 * Title bar of the OCR page, taking one click listener.
 */
package ocrcontract;

import android.view.View;

public interface TitleViewContract {
    void setOnClickListener(View.OnClickListener listener);
}
