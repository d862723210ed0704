/*
 * Lets the SDK drive a host-supplied loading screen. It toggles the loading and guide-page views,
 * reports that the UI has loaded, asks for a message box answered through IMessageBoxCB and
 * registers a close listener.
 */
package com.veldavan.face.api;

import android.view.ViewGroup;

/** The loading screen's fragment: loading view, guide-page container, message box, close button. */
public interface IDTLoadingFragment {
    ViewGroup getAuthorizationViewContainer();

    void showAuthorizationView();

    void hideAuthorizationView();

    void showLoadingView();

    void hideLoadingView();

    void onUILoadSuccess();

    boolean showMessageBox(String title, String message, String okText, String cancelText, String errorCode, IMessageBoxCB callback);

    void setCloseCallBack(ICloseCallBack callback);

    interface IMessageBoxCB {
        void onOK();

        void onCancel();
    }

    interface ICloseCallBack {
        void onClose();
    }
}
