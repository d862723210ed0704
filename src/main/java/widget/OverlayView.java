/*
 * View whose hideAfter posts a TaskRunnable, built with 19 and this view, to its own message queue
 * to run after the given milliseconds.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.task.TaskRunnable;

/** An overlay that can hide itself after a delay. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAfter(long millis) {
        postDelayed(new TaskRunnable(19, this), millis);
    }
}
