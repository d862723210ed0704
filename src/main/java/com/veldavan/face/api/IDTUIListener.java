/*
 * Each alert-text method receives the default text and returns the one to show; the close-image
 * methods choose the image's side and the image itself.
 */
package com.veldavan.face.api;

/** Host customisation of texts and the close button; an empty/0 answer keeps the default. */
public interface IDTUIListener {
    String onAlertTitle(String title);

    String onAlertMessage(String message);

    String onAlertCancelButton(String cancel);

    String onAlertOKButton(String ok);

    boolean onIsPageScanCloseImageLeft();

    int onPageScanCloseImage();
}
