// Stand-in for the Flutter engine's BinaryMessenger (not served): carries a decoded method call to Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, String method, Object arguments);
}
