// Stand-in for the Flutter engine's FlutterPlugin (not served): the host attaches plugins to the engine.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Flutter's FlutterPlugin also declares onDetachedFromEngine; this stub has only the attach
 * callback.
 */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    final class FlutterPluginBinding {
        private final Context context;
        private final BinaryMessenger messenger;

        public FlutterPluginBinding(Context context, BinaryMessenger messenger) {
            this.context = context;
            this.messenger = messenger;
        }

        public Context getApplicationContext() {
            return context;
        }

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }
}
