/*
 * Java-callable wrappers over Kotlin's copyInto for long arrays and object arrays.
 */
package unnamed;

/** Kotlin array helpers the recovered code calls. */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /**
     * Copies source indices start to end-1 into destination from destinationOffset; e.g. start 2
     * and end 5 copy three elements.
     */
    public static void copyLongRange(long[] source, long[] destination, int destinationOffset, int start, int end) {
        kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }

    public static void copyObjectRange(Object[] source, Object[] destination, int destinationOffset, int start, int end) {
        kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }
}
