/*
 * String helpers; concatInt puts the prefix before the number.
 */
package unnamed;

/** Message building helpers the recovered code calls. */
public final class LogUtil {
    private LogUtil() {
    }

    public static String concatInt(int value, String prefix) {
        // concatInt(5, "id=") gives "id=5".
        return prefix + value;
    }
}
