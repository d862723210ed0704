/*
 * Forwards the start, failure and success of a read to listener by posting each call to the main
 * looper.
 */
package com.veltefen.idocr.nfc;

import android.os.Handler;
import android.os.Looper;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;

/** Hands read results to the listener on the main thread (callers run on worker or binder threads). */
public class BaseResultHandler {
    public OnGetResultListener listener;

    protected void onStart() {
        // The listener is read now, so reassigning the field later does not redirect a call
        // already posted.
        final OnGetResultListener l = listener;
        post(() -> l.onStart());
    }

    protected void onFailed(final int code) {
        final OnGetResultListener l = listener;
        // The request id is captured before posting, so the failure reports the id that was
        // current when onFailed ran.
        final String reqId = ReaderState.requestId;
        post(() -> l.onFailed(code, "read failed: " + code, reqId));
    }

    protected void onSuccess(final VeltefenResult result) {
        final OnGetResultListener l = listener;
        post(() -> l.onSuccess(result));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
