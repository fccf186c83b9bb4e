/*
 * Throws IllegalArgumentException with the given message, as a Kotlin require failure does, and
 * never returns normally.
 */
package unnamed;

/** Kotlin require() failures the recovered code calls. */
public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
