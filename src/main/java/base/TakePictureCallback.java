/*
 * Decodes a capture's JPEG, turns it upright when the preview is portrait, stores it as the
 * presenter's capturedPicture and calls onVerifyEnd.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import app.ocr.OCRPresenter;
import app.ocr.OCRTakePhotoCallback;

/** Receives the JPEG of a capture and hands the picture (turned upright) to the presenter. */
public final class TakePictureCallback implements Camera.PictureCallback {

    public final OCRTakePhotoCallback callback;
    public final Camera camera;

    public TakePictureCallback(OCRTakePhotoCallback callback, Camera camera) {
        this.callback = callback;
        this.camera = camera;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        OCRPresenter presenter = callback.presenter;
        // decodeByteArray gives null for bytes it cannot decode, so empty, null and corrupt data
        // all end in onError.
        Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            presenter.onError(new IllegalStateException("no picture data"));
            return;
        }
        // the sensor is landscape; a portrait preview (display turned 90 degrees) gets the same turn
        if (bitmap.getWidth() > bitmap.getHeight() && camera != null && presenter.cameraHolder != null
                && presenter.cameraHolder.getHeight() > presenter.cameraHolder.getWidth()) {
            // For example, a 1920x1080 picture with a holder 720 wide and 1280 tall becomes
            // 1080x1920; a portrait picture or a landscape holder is left as is.
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        presenter.capturedPicture = bitmap;
        presenter.onVerifyEnd();
    }
}
