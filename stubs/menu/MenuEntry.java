// Stand-in for appcompat's menu item (not served).
package menu;

public class MenuEntry {
    public boolean enabled = true;
    public boolean subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu;
    }
}
