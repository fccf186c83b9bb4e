package unnamed;

/** Kotlin runtime checks the recovered code calls. */
public final class PlayerStateUtil {
    private PlayerStateUtil() {
    }

    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
