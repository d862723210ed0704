/*
 * Lets a page part be told which OCR stage is shown.
 */
package ocrcontract;

import ocrcore.OcrStage;

public interface OcrStageContract {
    void setStage(OcrStage stage);
}
