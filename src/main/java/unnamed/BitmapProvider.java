/*
 * Pairs a readiness check with access to a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider {
    boolean isReady();

    Bitmap getBitmap();
}
