/*
 * Pairs a method name with its untyped argument map for one channel call.
 */
package app.jpush;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    public final Map arguments;

    public ChannelCall(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
