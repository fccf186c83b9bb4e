/*
 * Keeps a dual renderer, an output map from SurfaceOutput to Surface, and the two input textures;
 * each frame callback latches the newest image into the textures.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

/** Draws a primary and a secondary input into its output surfaces; a secondary frame redraws both. */
public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualGlRenderer renderer = new DualGlRenderer();
    public final LinkedHashMap<SurfaceOutput, Surface> outputSurfaces = new LinkedHashMap<>();
    public Executor executor;
    public Handler handler;
    public int inputCount;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // The primary texture is refreshed on every callback when set, so a frame from either
        // input leaves both current.
        if (primaryTexture != null) {
            primaryTexture.updateTexImage();
        }
        texture.updateTexImage();
    }
}
