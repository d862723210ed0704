// Stand-in for the Flutter engine's MethodChannel (not served): named channel between the plugin and Dart.
package io.flutter.plugin.common;

import plugin.ResultCallback;

public final class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, ResultCallback result);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.setMethodCallHandler(name, handler);
    }

    /**
     * The method and arguments go to the messenger as they are; Flutter first encodes them with
     * the channel's codec.
     */
    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, method, arguments);
    }
}
