/*
 * Thin wrapper over an opened Camera for capture and torch control.
 */
package camera;

import android.hardware.Camera;

/** The opened camera: capture and torch. */
public class CameraInterface {

    public final Camera camera;

    public CameraInterface(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public void takePhoto(Camera.PictureCallback callback) {
        // The shutter and raw callbacks are null; the given callback gets the JPEG bytes.
        camera.takePicture(null, null, callback);
    }

    public void turnOnTakePhotoFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffTakePhotoFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public String getFlashMode() {
        return camera.getParameters().getFlashMode();
    }

    private void setFlashMode(String mode) {
        // getParameters returns a copy, so the new flash mode only applies once setParameters
        // writes it back.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
