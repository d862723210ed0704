/*
 * Click handler shared by the three items of the photo-source sheet, told apart by which. It hides
 * the sheet and passes the choice to the sheet's listener.
 */
package widgetlisteners;

import android.view.View;

import com.veldavan.face.ocr.ui.widget.PhotoSourceChooseOverlay;

import ocrcallback.PhotoSourceListener;

/** Photo-source sheet items: 0 cancel, 1 take a photo, 2 album. The sheet closes first. */
public final class PhotoSourceClickListener implements View.OnClickListener {

    public final PhotoSourceChooseOverlay overlay;
    public final int which;

    public PhotoSourceClickListener(PhotoSourceChooseOverlay overlay, int which) {
        this.overlay = overlay;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        overlay.setVisibility(View.GONE);
        PhotoSourceListener listener = overlay.sourceChooseListener;
        // The sheet is already hidden, so without a listener the click only closes it. Any which
        // other than 0 or 1 counts as album.
        if (listener == null) return;
        if (which == 0) listener.onSourceCancel();
        else if (which == 1) listener.onSourceCamera();
        else listener.onSourceAlbum();
    }
}
