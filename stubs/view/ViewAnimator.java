// Stand-in for androidx's insets-animation dispatch (not served): tells the start to a listener held
// as tag by the view or any view below it.
package view;

import android.view.View;
import android.view.ViewGroup;

import support.ViewCallback;

public final class ViewAnimator {
    public interface Listener {
        void onStart(View view, ViewCallback bounds);
    }

    public static void dispatchOnStart(View v, ViewCallback cb) {
        if (v.getTag() instanceof Listener) {
            ((Listener) v.getTag()).onStart(v, cb);
        }
        // Always visits the children, while androidx stops descending when a callback's dispatch
        // mode is stop.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dispatchOnStart(((ViewGroup) v).getChildAt(i), cb);
            }
        }
    }
}
