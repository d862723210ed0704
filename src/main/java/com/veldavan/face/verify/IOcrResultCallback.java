/*
 * The document step uses this callback to pass the front and back images and the recognised name
 * and number to the flow, then either ends the flow with a code or moves it on.
 */
package com.veldavan.face.verify;

import android.content.Context;

import com.veldavan.face.api.IDTUIListener;

import java.util.Map;

/** What the document (OCR) step reports to the flow. */
public interface IOcrResultCallback {
    void updateFrontBitmap(byte[] image);

    void updateBackBitmap(byte[] image);

    void updateOcrInfo(String name, String num);

    IDTUIListener getUiCustomListener();

    void sendResAndExit(String code);

    boolean gotoNextFlow(Context context, String code, String extra, Map map);
}
