/*
 * Called with one captured frame as a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/** Receives a captured video frame. */
public interface ShotCallback {
    void onShot(Bitmap bitmap);
}
