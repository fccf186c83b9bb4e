/*
 * Contract for storing Bitmaps, fetching them by size and config, and trimming.
 */
package unnamed;

import android.graphics.Bitmap;

public interface DecodeOptions {
    void trimToSize(int size);
    void put(Bitmap bitmap);
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);
}
