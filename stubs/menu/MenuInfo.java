// Stand-in for appcompat's cascading-menu info (not served): the menu level it shows.
package menu;

public class MenuInfo {
    public MenuModel menu;
}
