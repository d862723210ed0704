/*
 * The three stages in flow order; stageName is sent as the request's side and recorded on exit.
 */
package ocrcore;

public enum OcrStage {
    DTFOCRVerifyFront("front"),
    DTFOCRVerifyBack("back"),
    DTFOCRVerifyTransition("transition");

    public final String stageName;

    OcrStage(String stageName) {
        this.stageName = stageName;
    }
}
