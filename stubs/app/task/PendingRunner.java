// Stand-in for recyclerview's batch runner (not served): a run batch (0 moves, 1 changes, 2
// additions) is dropped from its running list; the view animations themselves are not rebuilt.
package app.task;

import java.util.ArrayList;

public class PendingRunner implements Runnable {
    private final PendingItemAnimator animator;
    private final ArrayList batch;
    private final int kind;

    public PendingRunner(PendingItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        (kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList).remove(batch);
        batch.clear();
    }
}
