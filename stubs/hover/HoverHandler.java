// Stand-in for appcompat's cascading-menu hover listener (not served): its link to the popup.
package hover;

public class HoverHandler {
    public Object popup;
}
