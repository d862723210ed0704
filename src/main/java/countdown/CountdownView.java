/*
 * start() clears completed and posts a TaskRunnable of mode 21 to run after the given delay.
 * onCountdownCompleted() sets completed, redraws the view and calls listener when one is set.
 */
package countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.task.TaskRunnable;

/** A countdown that tells its listener when the time is up. */
public class CountdownView extends View {
    public Runnable listener;
    public boolean completed;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        // Reset first, so a view reused for a new countdown reports not completed until that
        // countdown ends.
        completed = false;
        postDelayed(new TaskRunnable(21, this), millis);
    }

    public void onCountdownCompleted() {
        completed = true;
        invalidate();
        if (listener != null) {
            listener.run();
        }
    }
}
