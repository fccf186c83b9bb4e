/*
 * Thin Java entry points to the Kotlin standard library: listOf builds a read-only one-element
 * list, and sizeOrDefault returns a Collection's size or the given default for any other Iterable.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin collection functions under the names the app calls. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
