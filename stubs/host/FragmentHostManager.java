// Stand-in for androidx FragmentManager (not served): type only.
package host;

public class FragmentHostManager {
}
