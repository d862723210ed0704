// Stand-in for androidx's insets-animation bounds (not served): type only.
package support;

public class ViewCallback {
}
