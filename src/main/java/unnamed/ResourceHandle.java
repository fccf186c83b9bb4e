/*
 * A single-method contract: implementers free whatever they hold when release is called.
 */
package unnamed;

/** A resource held until released. */
public interface ResourceHandle {
    void release();
}
