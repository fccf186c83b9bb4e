/*
 * Passes each captured frame to target's saveCapture; target must be a LockVideoActivity, or
 * onShot throws ClassCastException whatever kind holds.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dalronex.usmartgo.ui.player.LockVideoActivity;

/** Captured frames of a screen; kind 10: LockVideoActivity saves them to the gallery. */
public final class ShotHandler implements ShotCallback {
    public final int kind;
    public final Object target;

    public ShotHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShot(Bitmap bitmap) {
        ((LockVideoActivity) target).saveCapture(bitmap);
    }
}
