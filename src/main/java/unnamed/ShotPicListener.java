/*
 * Called with a player's screenshot as a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/** Receives a player's screenshot. */
public interface ShotPicListener {
    void onShotPic(Bitmap bitmap);
}
