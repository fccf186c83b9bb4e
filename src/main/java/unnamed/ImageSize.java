/*
 * Three final ints fixed at construction; a new frame size needs a new instance.
 */
package unnamed;

/** A camera frame's size as captured, and the rotation that turns it upright. */
public final class ImageSize {
    public final int width;
    public final int height;
    public final int rotation;

    public ImageSize(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
