/*
 * Single-method interface, usable as a lambda or method reference.
 */
package sync;

/** Something refreshed when its timer fires. */
public interface Refresher {
    void refresh();
}
