// Stand-in for recyclerview's DefaultItemAnimator (not served): pending animations and running batches.
package app.task;

import java.util.ArrayList;

/**
 * Only the lists are kept; DefaultItemAnimator also queues and plays animations.
 */
public class PendingItemAnimator extends ItemAnimatorBase {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList<ArrayList> movesList = new ArrayList<>();
    public final ArrayList<ArrayList> changesList = new ArrayList<>();
    public final ArrayList<ArrayList> additionsList = new ArrayList<>();
}
