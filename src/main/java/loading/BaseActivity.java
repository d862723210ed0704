/*
 * Base of the loading screen that works out which runtime permissions are still missing, requests
 * them and hands the outcome to the subclass. Subclasses decide whether a check is needed at all,
 * whether the microphone is needed too, and what to do with the list of denied permissions.
 */
package loading;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Permission handling of the loading screen. */
public abstract class BaseActivity extends Activity {
    public String currentLanguage;

    /** True when the voice (wish) mode also needs the microphone. */
    public abstract boolean isFaceSdkReady();

    public abstract boolean isPermissionCheckNeeded();

    public abstract void onPermissionsDenied(ArrayList<String> deniedPermissions);

    /** True when nothing is missing; otherwise asks for the missing permissions. */
    public boolean checkPermissions() {
        // With no check needed, the screen goes on as if every permission were granted.
        if (!isPermissionCheckNeeded()) {
            return true;
        }
        List<String> missing = getMissingPermissions();
        if (missing.isEmpty()) {
            return true;
        }
        // Uses request code 1; the answer arrives in onRequestPermissionsResult, which doesn't
        // look at the code.
        requestPermissions(missing.toArray(new String[0]), 1);
        return false;
    }

    public List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        // The camera is always checked; the microphone only when isFaceSdkReady() returns true.
        if (isFaceSdkReady() && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }
        return missing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        // Bounded by both arrays, so a cancelled request with empty arrays gives an empty denied
        // list.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Called even when nothing was denied, with an empty list, so the subclass tells success
        // from denial by the list's size.
        onPermissionsDenied(denied);
    }

    public Bundle createArguments(Intent intent) {
        Bundle args = new Bundle();
        // Without an intent or extras the result is an empty Bundle, never null.
        if (intent != null && intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        return args;
    }
}
