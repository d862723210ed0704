// Stand-in for appcompat's cascading menu popup (not served).
package menu;

public class MenuPopup {
    public boolean closeImmediately;
}
