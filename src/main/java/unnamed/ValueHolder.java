/*
 * A mutable, non-final holder of one untyped value, null until set.
 */
package unnamed;

/** A value handed to each of a list of listeners. */
public class ValueHolder {
    public Object value;
}
