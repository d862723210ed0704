/*
 * Lets the photo view be given its PhotoViewClickListener.
 */
package ocrcontract;

import ocrcallback.PhotoViewClickListener;

public interface PhotoViewContract {
    void setOnClickListener(PhotoViewClickListener listener);
}
