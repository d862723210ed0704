// Stand-in for androidx DialogFragment (not served): its dismiss listener.
package fragment;

import android.content.DialogInterface;

public class SimpleDialogFragment extends FragmentBase {
    public DialogInterface.OnDismissListener onDismissListener;
}
