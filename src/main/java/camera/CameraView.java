/*
 * Shows the camera preview at full size and forwards frames to a CameraCallback. initCamera must
 * run before the surface is created, because surfaceCreated starts the preview only when a camera
 * is open. Afterwards every frame and each surface change report the camera's preview size.
 * Detaching from the window stops and releases the camera.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.veldavan.face.log.RecordService;

/** Camera preview: a SurfaceView showing android.hardware.Camera's picture. */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The camera of the page on screen (torch button). */
    public static CameraInterface sharedCamera;

    public CameraInterface cameraInterface;
    public CameraCallback cameraCallback;

    public CameraView(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens the front or back camera, portrait (display turned 90 degrees) unless landscape. */
    public void initCamera(Context context, boolean useFront, boolean landscape) {
        try {
            int facing = useFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            Camera camera = null;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Stops at the first camera facing the wanted way.
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) camera = Camera.open(i);
            }
            // With no camera facing that way, Camera.open() takes the default back-facing camera.
            if (camera == null) camera = Camera.open();
            camera.setDisplayOrientation(landscape ? 0 : 90);
            cameraInterface = sharedCamera = new CameraInterface(camera);
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
    }

    public void setCameraCallback(CameraCallback callback) {
        this.cameraCallback = callback;
    }

    public CameraInterface getCameraInterface() {
        return cameraInterface;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (cameraInterface == null) return;
        try {
            Camera camera = cameraInterface.camera;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (cameraInterface != null && cameraCallback != null) {
            Camera.Size size = cameraInterface.camera.getParameters().getPreviewSize();
            // Reports the camera's preview size, not the surface width and height passed in.
            cameraCallback.onSurfaceChanged(size.width, size.height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraCallback != null) {
            // The preview size is read from the parameters for every frame.
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraCallback.onPreviewFrame(new PreviewFrame(data, size.width, size.height));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cameraInterface != null) {
            Camera camera = cameraInterface.camera;
            // The preview callback is cleared first, so no frame arrives once the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // sharedCamera is cleared only if it still holds this view's camera, so another page's
            // camera is kept.
            if (sharedCamera == cameraInterface) sharedCamera = null;
            cameraInterface = null;
        }
    }
}
