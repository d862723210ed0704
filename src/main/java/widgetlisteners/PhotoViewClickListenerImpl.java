/*
 * Click handler for the photo section that passes the click to the OCRPhotoView's clickListener.
 * The listener is read at click time, so one set later is still used.
 */
package widgetlisteners;

import android.view.View;

import com.veldavan.face.ocr.ui.widget.OCRPhotoView;

import ocrcallback.PhotoViewClickListener;

/** Photo section: 0 the card image, 1 the requirements button. */
public final class PhotoViewClickListenerImpl implements View.OnClickListener {

    public final OCRPhotoView view;
    public final int which;

    public PhotoViewClickListenerImpl(OCRPhotoView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        PhotoViewClickListener listener = view.clickListener;
        // Any which other than 0 goes to onRequireClick.
        if (listener == null) return;
        if (which == 0) listener.onPhotoClick();
        else listener.onRequireClick();
    }
}
