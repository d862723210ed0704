/*
 * Calls the flow makes on the OCR content page: loading indicator, recognition results, message
 * boxes, back handling and closing the take-photo page. The page receives its BaseResultHandler
 * through setOCRCallback.
 */
package ocrcontract;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.network.model.OCRInfo;

import ocrcallback.BaseResultHandler;
import ocrcore.OcrResult;

public interface OcrContentView extends IDTBaseOCRUICallBack {
    void showLoading();

    void hideLoading();

    void onPermissionGranted();

    /**
     * OcrIdentifyCallback passes a null info unless the result code is "1000".
     */
    void onIdentityResult(OCRInfo info, OcrResult result);

    boolean onMessageBoxShow(String title, String message, String okText, String cancelText, String errorCode,
                             IDTUICallBack.MessageBoxCallBack callBack);

    void setOCRCallback(BaseResultHandler handler);

    boolean onBackPressed();

    void finishTakePhotoPage();

    void onPhotoTakenCompleted(Bitmap bitmap, RectF rect, String source);
}
