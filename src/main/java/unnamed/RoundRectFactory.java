/*
 * Provides shared zero-length arrays, so callers need not allocate their own, and a binary search
 * over a leading range.
 */
package unnamed;

/** Sorted-array helpers of androidx.collection the recovered code calls. */
public final class RoundRectFactory {
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private RoundRectFactory() {
    }

    /** Index of value in array[0..size), or the complement of its insertion point. */
    public static int binarySearch(long[] array, int size, long value) {
        // Only the first size entries are searched, and they must be sorted in ascending order.
        // For example, searching {1, 3, 5} for 4 gives -3.
        return java.util.Arrays.binarySearch(array, 0, size, value);
    }
}
