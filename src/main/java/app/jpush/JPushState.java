/*
 * Holds the single shared JPushChannel. A static block gives it empty request, deferred and
 * callback collections and marks it uninitialized.
 */
package app.jpush;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JPushState {
    public static final JPushChannel instance = new JPushChannel();

    static {
        instance.pendingRequests = new ArrayList<>();

        instance.initialized = false;

        instance.deferred = new ArrayList<>();
        instance.callbacks = new HashMap<>();
    }
}
