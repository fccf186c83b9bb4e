/*
 * reportNotFound never returns normally: it always throws IllegalArgumentException, whose message
 * joins prefix, name, middle and subject in that order.
 */
package unnamed;

/** Kotlin precondition helpers the recovered code calls. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void reportNotFound(String prefix, String name, String middle, Object subject) {
        throw new IllegalArgumentException(prefix + name + middle + subject);
    }
}
