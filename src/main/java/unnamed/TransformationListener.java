/*
 * A Runnable that, when run, only writes a debug log line naming the input and the processor, both
 * shown through their toString.
 */
package unnamed;

import android.util.Log;

/** Hears that a processor's input changed its transformation. */
public final class TransformationListener implements Runnable {
    private final Object processor;
    private final int kind;
    private final SurfaceInput input;

    public TransformationListener(Object processor, int kind, SurfaceInput input) {
        this.processor = processor;
        this.kind = kind;
        this.input = input;
    }

    @Override
    public void run() {
        Log.d("SurfaceProcessor", "Transformation of " + input + " changed for " + processor);
    }
}
