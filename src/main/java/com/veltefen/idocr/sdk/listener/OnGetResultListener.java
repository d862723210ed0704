package com.veltefen.idocr.sdk.listener;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/** Receives the outcome of a card read, always on the main thread. */
public abstract class OnGetResultListener {

    public void onStart() {
    }

    public abstract void onSuccess(VeltefenResult result);

    public abstract void onFailed(int errCode, String errMsg, String reqId);
}
