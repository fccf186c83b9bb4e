/*
 * Declares a single-method callback that computes a value from a Message2 and a previous value.
 */
package unnamed;

public interface ValueMapper {
    Object map(Message2 message, Object oldValue);
}
