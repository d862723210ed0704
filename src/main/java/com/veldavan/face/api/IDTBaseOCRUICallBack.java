/*
 * Callbacks for the start and the end of a verify round.
 */
package com.veldavan.face.api;

public interface IDTBaseOCRUICallBack {
    void onVerifyBegin();

    void onVerifyEnd();
}
