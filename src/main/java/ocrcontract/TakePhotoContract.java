/*
 * Take-photo page contract: surface size reports plus the TakePhotoCallback the page is handed.
 */
package ocrcontract;

import ocrcallback.SurfaceChangeListener;
import ocrcallback.TakePhotoCallback;

public interface TakePhotoContract extends SurfaceChangeListener {
    void setOCRCallback(TakePhotoCallback callback);
}
