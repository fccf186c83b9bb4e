/*
 * Hands out one Surface and remembers who took it. getSurface stores an executor and a close
 * listener, with each later call replacing them, and close runs that listener on that executor
 * with this output.
 */
package unnamed;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/** A surface a processor draws into; whoever takes it hears, on its executor, when the output closes. */
public final class SurfaceOutput {
    private final Surface surface;
    private Executor closeExecutor;
    private Consumer<SurfaceOutput> onClose;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, Consumer<SurfaceOutput> onClose) {
        this.closeExecutor = executor;
        this.onClose = onClose;
        return surface;
    }

    /**
     * Before any getSurface call this does nothing; each later close posts one more notification.
     */
    public void close() {
        if (onClose != null) {
            closeExecutor.execute(() -> onClose.accept(this));
        }
    }
}
