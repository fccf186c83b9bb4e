/*
 * Shared state for drawing inputs into outputs: a renderer, each output mapped to its surface, an
 * executor, a handler and a count of live inputs.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

/** Draws its input surface into its output surfaces with a GL renderer, on the GL thread. */
public final class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer = new GlRenderer();
    /**
     * LinkedHashMap keeps insertion order, so outputs are visited in the order they were added.
     */
    public final LinkedHashMap<SurfaceOutput, Surface> outputSurfaces = new LinkedHashMap<>();
    public Executor executor;
    public Handler handler;
    public int inputCount;

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // updateTexImage swaps in the newest frame and must run on the thread that owns the
        // texture's GL context.
        texture.updateTexImage();
    }
}
