package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/** Frees one of a dual processor's input textures and its surface once the input lets it go. */
public final class DualSurfaceReleaseCallback implements Consumer<Surface> {
    private final DualSurfaceProcessor processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public DualSurfaceReleaseCallback(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Surface released) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // A released primary is forgotten, so the secondary's frames no longer update it.
        if (processor.primaryTexture == texture) {
            processor.primaryTexture = null;
        }
        processor.inputCount--;
    }
}
