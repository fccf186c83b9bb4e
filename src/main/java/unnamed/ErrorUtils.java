/*
 * Static helpers that never return normally: each joins its strings by plain concatenation and
 * throws a fixed exception type.
 */
package unnamed;

/** Kotlin runtime throw helpers the recovered code calls. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void reportError(Object subject, String prefix, String suffix) {
        // A null subject is concatenated as "null", so building the message never fails first.
        throw new IllegalStateException(prefix + subject + suffix);
    }

    public static void reportErrorAfter(String prefix, String name, String middle, Object subject) {
        throw new IllegalArgumentException(prefix + name + middle + subject);
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
