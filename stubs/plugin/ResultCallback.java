// Stand-in for the Flutter engine's MethodChannel.Result (not served): the reply to one Dart method call.
package plugin;

public interface ResultCallback {
    void success(Object result);

    void error(String code, String msg, Object details);

    void notImplemented();
}
