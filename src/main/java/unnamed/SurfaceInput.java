/*
 * Carries a requested resolution and a primary flag; provideSurface stores the surface with its
 * executor and release callback, and release hands the surface back through them.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/** A request for an input surface of a given size; the provider hears when the surface is released. */
public final class SurfaceInput {
    public final Size resolution;
    public final boolean isPrimary;
    private Surface surface;
    private Executor executor;
    private Consumer<Surface> onRelease;

    public SurfaceInput(Size resolution, boolean isPrimary) {
        this.resolution = resolution;
        this.isPrimary = isPrimary;
    }

    /** A listener run on the executor when the input's transformation changes. */
    public void addListener(Executor executor, Runnable listener) {
        // The listener runs once, right away, on the given executor; it is not kept for later
        // changes.
        executor.execute(listener);
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Surface> onRelease) {
        this.surface = surface;
        this.executor = executor;
        this.onRelease = onRelease;
    }

    public void release() {
        // Before provideSurface, onRelease is null and release does nothing; after it, each call
        // posts onRelease with the stored surface to the stored executor.
        if (onRelease != null) {
            executor.execute(() -> onRelease.accept(surface));
        }
    }
}
