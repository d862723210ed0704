/*
 * Calls the take-photo page makes on the flow: current stage, error exit and close.
 */
package ocrcallback;

import ocrcore.OcrStage;

public interface TakePhotoController {
    OcrStage getCurrentStage();

    void onError(String code);

    void onTakePhotoCloseClick();
}
