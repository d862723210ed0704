// Stand-in for an androidx view-compat internal (not served): a reflected field cache.
package compat;

import java.lang.reflect.Field;

public class ViewHelper {
    public static Field cachedField;
}
