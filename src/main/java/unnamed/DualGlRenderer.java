/*
 * Holds an init flag, the GL thread, two texture ids and the output list that registerSurface
 * appends to.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The GL renderer that draws two inputs (primary and secondary textures) into its output surfaces. */
public final class DualGlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int primaryTextureId;
    public int secondaryTextureId;
    public final ArrayList<Surface> outputs = new ArrayList<>();

    public void registerSurface(Surface surface) {
        // A surface already present is appended again, not deduplicated.
        outputs.add(surface);
    }
}
