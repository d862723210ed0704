/*
 * Abstract base that fixes a value's index at construction.
 */
package base;

/** A value at a position in its container. */
public abstract class BaseValue {
    public final int index;

    public BaseValue(int index) {
        this.index = index;
    }
}
