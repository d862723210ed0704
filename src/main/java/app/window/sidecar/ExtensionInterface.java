package app.window.sidecar;

/** A window extension (here: the device sidecar). */
public interface ExtensionInterface {
}
