/*
 * Lets the photo source chooser be given its PhotoSourceListener.
 */
package ocrcontract;

import ocrcallback.PhotoSourceListener;

public interface PhotoSourceChooseView {
    void setPhotoSourceChooseClickListener(PhotoSourceListener listener);
}
