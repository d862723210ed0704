/*
 * Passes a model download result back to the loading activity's handler by filling arg1 of the
 * message the caller prepared.
 */
package loading;

import android.os.Message;

import util.ModelDownloader;

public final class PrepareModelCallback implements ModelDownloader.Callback {
    public final FaceLoadingActivity activity;
    public final Message msg;

    public PrepareModelCallback(FaceLoadingActivity activity, Message msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onResult(boolean success) {
        // 0 means success and 1 failure, the arg1 values that the 916 case of
        // ProgressHandlerCallback checks.
        msg.arg1 = success ? 0 : 1;
        activity.handler.sendMessage(msg);
    }
}
