/*
 * Both methods have empty defaults, so an implementer overrides only the callback it needs and
 * ignores the other.
 */
package unnamed;

/**
 * Takes CameraView's frames: the data listener gets each frame as JPEG bytes (empty while the
 * preview is hidden), the frame-info listener the frames sent in the last second and their size.
 */
public interface FrameDataListener {
    default void onData(byte[] jpeg) {
    }

    default void onFrameInfo(int fps, int width, int height) {
    }
}
