/*
 * Holds one static callback shared by the OCR step. The private constructor prevents instances.
 */
package com.veldavan.face.ocr.verify;

import com.veldavan.face.verify.IOcrResultCallback;

/** The document (OCR) step's link to the flow. */
public final class DTFOcrFacade {

    /** The flow that receives the OCR results and the step's end (set when the step opens). */
    public static IOcrResultCallback ocrListener;

    private DTFOcrFacade() {
    }
}
