/*
 * Handler callback that drives the loading screen from messages on its handler.
 */
package loading;

import android.os.Handler;
import android.os.Message;

import com.veldavan.face.ui.widget.ToygerWebView;

import baseverify.NetInitializer;

/**
 * Steps of the loading screen: 903 error (code in obj), 909 permissions granted, 916 models
 * ready (arg1 0 = ok), and the guide page's agree/close events.
 */
public final class ProgressHandlerCallback implements Handler.Callback {
    public final FaceLoadingActivity activity;

    public ProgressHandlerCallback(FaceLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // a screen the user has left goes no further
        if (activity.isFinishing()) {
            // Returning true marks the message as handled, so the Handler's own handleMessage
            // doesn't run either.
            return true;
        }
        switch (msg.what) {
            case 903:
                String code = (String) msg.obj;
                // showErrorDialog returns false when no dialog was shown; the screen then ends
                // with the code at once.
                if (!activity.showErrorDialog(code, new ExitDialogCallback(activity, "error", code))) {
                    activity.finishWithCode(code);
                }
                return true;
            case 909:
                // Models are downloaded only when checkProguardClasses returns false.
                if (!FaceLoadingActivity.checkProguardClasses(activity)) {
                    FaceLoadingActivity.prepareModelDownload(activity);
                }
                return true;
            case 916:
                // Example: arg1 1 sends Z1011 back as an error; arg1 0 starts the next step with
                // the built extra params, finishing the screen when it starts and ending with
                // Z1025 when it doesn't.
                if (msg.arg1 != 0) {
                    activity.sendErrorMessage("Z1011");
                } else if (NetInitializer.startStep(activity, activity.buildExtraParams())) {
                    activity.finish();
                } else {
                    activity.finishWithCode("Z1025");
                }
                return true;
            case ToygerWebView.MSG_AGREE:
                activity.recordAuthClick();
                activity.checkPermissions();
                return true;
            case ToygerWebView.MSG_CLOSE:
                activity.showExitDialog(0);
                return true;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for other
                // codes.
                return false;
        }
    }
}
