// Stand-in for androidx RecyclerView (not served): only its item animator.
package androidx.recyclerview.widget;

import app.task.ItemAnimatorBase;

public class RecyclerView {
    public ItemAnimatorBase mItemAnimator;
}
