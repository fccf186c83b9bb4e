/*
 * Declares lookup, insertion, removal by bitmap and size trimming for bitmaps keyed by MemoryKey.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCache {
    BitmapProvider get(MemoryKey key);

    void put(MemoryKey key, Bitmap bitmap, boolean isSampled, int count);

    boolean remove(Bitmap bitmap);

    void trimToSize(int count);
}
