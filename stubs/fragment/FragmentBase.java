// Stand-in for androidx Fragment (not served): its animation info.
package fragment;

import common.Triple;

public class FragmentBase {
    public static Object DEFAULT_TRANSITION = new Object();
    public Triple animationInfo;
}
