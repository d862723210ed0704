/*
 * Adds a surface size report, with width and height as doubles, to the base OCR UI callback.
 */
package ocrcallback;

import com.veldavan.face.api.IDTBaseOCRUICallBack;

public interface SurfaceChangeListener extends IDTBaseOCRUICallBack {
    void onSurfaceChanged(double w, double h);
}
