package dispatch;

import java.util.TimerTask;

import app.eldeto.NfcReadClickListener;
import app.task.TaskRunnable;

/**
 * Timer task of the NFC read wait. Mode 18: the wait for a card ran out; TaskRunnable mode 27 shows
 * the timeout text on the UI thread.
 */
public final class DispatchTask extends TimerTask {
    public final int mode;
    public final Object target;

    public DispatchTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        ((NfcReadClickListener) target).activity.runOnUiThread(new TaskRunnable(27, this));
    }
}
