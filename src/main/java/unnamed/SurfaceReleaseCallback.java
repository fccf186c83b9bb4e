/*
 * Cleans up one input once its surface is handed back: the texture stops reporting frames, the
 * texture and surface are released, and the processor's input count drops by one.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/** Frees an input's texture and surface once the input lets its surface go. */
public final class SurfaceReleaseCallback implements Consumer<Surface> {
    private final SurfaceProcessor processor;
    private final SurfaceInput input;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceReleaseCallback(SurfaceProcessor processor, SurfaceInput input, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.input = input;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Surface released) {
        // The stored surface is released, not the one passed in; detaching the listener first
        // keeps frame callbacks off a released texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
    }
}
