/*
 * Contract for adding a layout consumer for a context, with an executor, and for removing it
 * again.
 */
package app.window.sidecar;

import android.content.Context;

import java.util.concurrent.Executor;

/** Window backend: register and unregister layout consumers. */
public interface WindowBackend {
    void unregisterLayoutChangeCallback(WindowLayoutConsumer consumer);

    void registerLayoutChangeCallback(Context context, Executor executor, WindowLayoutConsumer consumer);
}
