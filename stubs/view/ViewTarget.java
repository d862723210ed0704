// Stand-in for an androidx insets-animation internal (not served): type only.
package view;

public class ViewTarget {
}
