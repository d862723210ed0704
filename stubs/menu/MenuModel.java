// Stand-in for appcompat's menu builder (not served): closing and item actions are only recorded.
package menu;

public class MenuModel {
    public boolean closed;
    public MenuEntry performed;

    public void close(boolean closeAll) {
        closed = true;
    }

    public boolean performItemAction(MenuEntry item, Object presenter, int flags) {
        performed = item;
        return item.hasSubMenu();
    }
}
