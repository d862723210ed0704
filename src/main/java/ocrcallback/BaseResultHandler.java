/*
 * Contract of the document flow's driver: it adds OCR info checks, stage advance, recognition and
 * exit to the take-photo controls. OcrFlowController implements it, and
 * OcrContentView.setOCRCallback receives it.
 */
package ocrcallback;

import android.graphics.Bitmap;

import com.veldavan.face.network.model.OCRInfo;

import ocrcore.OcrResult;
import ocrcore.OcrStage;
import ocrcore.OcrTakePhotoPresenter;

/** Drives the OCR flow behind the content page: stages, recognition, checks and exit. */
public interface BaseResultHandler extends TakePhotoController {
    String updateOcrInfo(OCRInfo info);

    OcrStage nextStage(OcrResult out);

    void startOCRIdentify(Bitmap bitmap, String source);

    OcrTakePhotoPresenter getOCRTakePhotoPresenter();

    void onExit();
}
