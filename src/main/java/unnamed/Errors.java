/*
 * Its one helper always throws NullPointerException with the given message, never returning.
 */
package unnamed;

/** Throw helpers the recovered code calls. */
public final class Errors {
    private Errors() {
    }

    /** A view binding's missing view. */
    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
