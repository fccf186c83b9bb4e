/*
 * Registered as the close callback of one output. When it fires, the output captured at
 * construction is removed from the processor's outputSurfaces; the closed argument is not read.
 */
package unnamed;

import androidx.core.util.Consumer;

/** Forgets a closed output in its processor: kind 1 for a SurfaceProcessor, 2 for a DualSurfaceProcessor. */
public final class OutputCloseListener implements Consumer<SurfaceOutput> {
    private final Object processor;
    private final int kind;
    private final SurfaceOutput output;

    public OutputCloseListener(Object processor, int kind, SurfaceOutput output) {
        this.processor = processor;
        this.kind = kind;
        this.output = output;
    }

    @Override
    public void accept(SurfaceOutput closed) {
        // Every kind other than 1 is cast to DualSurfaceProcessor, so processor must match kind or
        // the cast throws ClassCastException.
        if (kind == 1) {
            ((SurfaceProcessor) processor).outputSurfaces.remove(output);
        } else {
            ((DualSurfaceProcessor) processor).outputSurfaces.remove(output);
        }
    }
}
