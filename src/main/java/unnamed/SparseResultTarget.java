/*
 * Takes a whole LongSparseArray of results in one call.
 */
package unnamed;

import android.util.LongSparseArray;

/** Receives results keyed by a long id, handed over on the main thread (DispatchTask case 0). */
public interface SparseResultTarget {
    void dispatch(LongSparseArray<?> results);
}
