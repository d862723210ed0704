/*
 * Adds verify start, end and error callbacks to the take-photo presenter type.
 */
package ocrcore;

public interface OcrVerifyListener extends OcrTakePhotoPresenter {
    void onVerifyStart();

    void onVerifyEnd();

    void onError(Throwable throwable);
}
