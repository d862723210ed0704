// Stand-in for the Flutter engine's BinaryMessenger (not served): carries a decoded method call to Dart,
// and Dart's calls on a channel to the handler set for it.
package io.flutter.plugin.common;

/**
 * Flutter's BinaryMessenger sends encoded ByteBuffer messages; this stub takes the method and
 * arguments unencoded.
 */
public interface BinaryMessenger {
    void send(String channel, String method, Object arguments);

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
