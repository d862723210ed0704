// Stand-in for recyclerview's FastScroller (not served): its show/hide animator and state
// (1 fading in, 2 shown, 3 fading out).
package app.task;

import android.animation.ValueAnimator;

public class FastScrollBar {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int animationState;

    public FastScrollBar() {
        showHideAnimator.setCurrentFraction(0f);
    }
}
