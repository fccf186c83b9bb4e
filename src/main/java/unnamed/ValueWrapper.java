/*
 * An immutable wrapper carrying one untyped value, fixed at construction.
 */
package unnamed;

/** A value handed on to an observer. */
public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
