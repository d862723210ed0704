/*
 * Receives each preview frame and the camera's preview size.
 */
package camera;

public interface CameraCallback {
    void onPreviewFrame(PreviewFrame frame);

    void onSurfaceChanged(double w, double h);
}
