/*
 * Shared PlayerStateUtil instance whose reset does nothing.
 */
package unnamed;

public final class EmptyCallback extends PlayerStateUtil {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public final void reset() {
    }
}
