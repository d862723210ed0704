/*
 * Callback that receives each delivered window layout.
 */
package app.window.sidecar;

/** Receives window layouts. */
public interface WindowLayoutConsumer {
    void accept(WindowLayoutInfo info);
}
