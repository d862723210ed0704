/*
 * Answers the exit confirmation dialog of the loading screen.
 */
package loading;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.log.RecordService;

/** OK ends the flow with the code; cancel keeps the screen. */
public final class ExitDialogCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    /**
     * Used only in the log record, as its type; it doesn't change what onOK does.
     */
    public final String action;
    public final String code;

    public ExitDialogCallback(FaceLoadingActivity activity, String action, String code) {
        this.activity = activity;
        this.action = action;
        this.code = code;
    }

    @Override
    public void onOK() {
        // Logged before finishing, so the record holds the user's choice and the code.
        RecordService.getInstance().recordEvent(2, "userBack", "type", action, "code", code);
        activity.finishWithCode(code);
    }

    @Override
    public void onCancel() {
    }
}
