/*
 * An immutable value object whose three final fields are set once at construction.
 */
package unnamed;

import android.util.Size;

/** The floating camera preview's settings (CameraView): frame rate, frame size and the page's rotation in degrees. */
public final class CameraOptions {
    public final int fps;
    public final Size size;
    public final int orientation;

    public CameraOptions(int fps, Size size, int orientation) {
        this.fps = fps;
        this.size = size;
        this.orientation = orientation;
    }
}
