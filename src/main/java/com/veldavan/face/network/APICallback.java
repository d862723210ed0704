/*
 * One answer per call: success with a result, or error details.
 */
package com.veldavan.face.network;

/** Answer of one server call, delivered on the main thread. */
public interface APICallback {
    void onSuccess(Object result);

    void onError(String code, String msg, String extra);
}
