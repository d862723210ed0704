/*
 * Source of the OCRInfo the page currently holds.
 */
package ocrcontract;

import com.veldavan.face.network.model.OCRInfo;

public interface OcrInfoContract {
    OCRInfo getInfo();
}
