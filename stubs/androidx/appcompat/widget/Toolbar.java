// Stand-in for appcompat Toolbar (not served): its menu view.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
