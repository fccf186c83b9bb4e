/*
 * Holds a renderer's shared state: the initialized flag in the form GlChecks.checkInitialized
 * takes, the GL thread, the texture id and the output surfaces.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The GL renderer of a surface processor: its thread, its input texture and its output surfaces. */
public final class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int textureId;
    public final ArrayList<Surface> outputs = new ArrayList<>();

    public void registerSurface(Surface surface) {
        // Appended in call order; a surface registered twice is listed twice.
        outputs.add(surface);
    }
}
