package ocrcore;

/** The take-photo presenter as the flow hands it out (the app's OCRPresenter). */
public interface OcrTakePhotoPresenter {
}
