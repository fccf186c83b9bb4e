/*
 * Holds a completer and the source future it mirrors; both fields are set from outside.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * A future completed from a source future (TaskRunnable case 6 copies the source's result, failure or
 * cancellation into the completer and then lets the source go).
 */
public final class CancellableFuture {
    public CompletableFuture completer;
    public Future source;

    /**
     * Cancels the source first so its work can stop, then the completer. The result is the
     * completer's own cancel result: false when it is null or already complete.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        Future pending = source;
        if (pending != null) {
            pending.cancel(mayInterruptIfRunning);
        }
        return completer != null && completer.cancel(mayInterruptIfRunning);
    }
}
