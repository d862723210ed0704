package face;

import com.veldavan.face.log.RecordService;

/** Mode 0: after one face-collect upload; records when the last pending upload is done. */
public class TaskRunnable implements Runnable {
    public final TaskHolder holder;
    public final int mode;

    public TaskRunnable(TaskHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0 && holder.pendingCount.get() <= 0) {
            RecordService.getInstance().recordEvent(2, "faceCaseCollect", "status", "allUploaded");
        }
    }
}
