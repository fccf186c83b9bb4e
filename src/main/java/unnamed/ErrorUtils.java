package unnamed;

/** Kotlin runtime throw helpers the recovered code calls. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
