package s4;

/** A window extension (here: the device sidecar). */
public interface a_2 {
}
