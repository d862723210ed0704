/*
 * Replaces Camera.takePicture under Robolectric so that a capture hands the static scene bytes
 * straight to the JPEG callback.
 */
package ocr;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera, whose capture delivers the JPEG the test puts in front of it. */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    /**
     * Static, so every camera instance delivers whatever the test last stored here.
     */
    static byte[] scene;

    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Runs synchronously on the caller's thread. The shutter and raw callbacks are never
        // invoked, and scene is passed as it is, even if it is null.
        jpeg.onPictureTaken(scene, camera);
    }
}
