/*
 * Answers the dialog shown when a needed permission has been denied.
 */
package loading;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.veldavan.face.api.IDTLoadingFragment;

/** OK opens the app's settings (checked again on return); cancel ends with the code. */
public final class PermissionDeniedCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String code;

    public PermissionDeniedCallback(FaceLoadingActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onOK() {
        // The package URI opens this app's own details page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        // Set before the settings page opens, so the flag is already true when the activity
        // regains focus.
        activity.pendingFocusAction = true;
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.finishWithCode(code);
    }
}
