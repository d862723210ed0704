/*
 * Hosts a page whose script can call back into Java through the dtfBridge object, and turns each
 * call into an empty message on whichever Handler was set last.
 */
package com.veldavan.face.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Guide page. Its script calls dtfBridge.onAgree() / dtfBridge.onClose(), which reach the
 * handler as MSG_AGREE / MSG_CLOSE.
 */
public class ToygerWebView extends WebView {
    public static final int MSG_AGREE = 920;
    public static final int MSG_CLOSE = 921;
    private Handler handler;

    public ToygerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Registers this view under the dtfBridge name, so the page's script can reach only its
        // @JavascriptInterface methods.
        addJavascriptInterface(this, "dtfBridge");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void onAgree() {
        // Script calls arrive on a WebView background thread; with no handler set yet, the call is
        // dropped.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_AGREE);
        }
    }

    @JavascriptInterface
    public void onClose() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CLOSE);
        }
    }
}
