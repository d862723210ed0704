/*
 * Click handler that hides the overlay first and then confirms through the message-box callback
 * given at construction.
 */
package widgetlisteners;

import android.view.View;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequiredOverlay;

/** Retry button of the identify-error overlay: hides it, then asks for a new photo. */
public final class RetryClickListener implements View.OnClickListener {

    public final OcrPhotoRequiredOverlay overlay;
    public final IDTUICallBack.MessageBoxCallBack callback;

    public RetryClickListener(OcrPhotoRequiredOverlay overlay, IDTUICallBack.MessageBoxCallBack callback) {
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE keeps the overlay's layout space, unlike GONE. With a null callback the click
        // only hides the overlay.
        overlay.setVisibility(View.INVISIBLE);
        if (callback != null) callback.onOK();
    }
}
