// Stand-in for appcompat ActionMenuView (not served): its presenter.
package androidx.appcompat.widget;

import popup.OverflowPresenter;

public class ActionMenuView {
    public OverflowPresenter mPresenter;
}
