/*
 * Wraps a Java array as a fixed-size List through Kotlin's asList.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin collection functions under the name the app calls them by. */
public final class FloatFormat {
    private FloatFormat() {
    }

    /** Kotlin's listOf(vararg): the array as a list. */
    public static <T> List<T> of(T[] elements) {
        // The list is backed by the array: writes to one show in the other, and add or remove
        // throw UnsupportedOperationException.
        return ArraysKt.asList(elements);
    }
}
