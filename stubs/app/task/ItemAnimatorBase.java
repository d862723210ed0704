// Stand-in for recyclerview's ItemAnimator (not served): the animation durations.
package app.task;

public abstract class ItemAnimatorBase {
    public long moveDuration = 250;
    public long changeDuration = 250;
}
