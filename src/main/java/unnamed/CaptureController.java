/*
 * Owns the callback and listener collections and hands out increasing session-update ids.
 */
package unnamed;

/** A camera's capture control: the session-update counter, the capture callbacks and the result listeners. */
public final class CaptureController {
    public final CaptureCallbacks captureCallbacks = new CaptureCallbacks();
    public final ResultListenerSet resultListeners = new ResultListenerSet();
    private long sessionUpdateId;

    /** Starts a session update and returns its id. */
    public synchronized long updateSession() {
        // Incrementing before returning, under the object's lock, gives each caller a unique id
        // starting at 1; e.g. three calls return 1, 2 and 3.
        return ++sessionUpdateId;
    }

    public void addCaptureListener(CaptureResultListener listener) {
        resultListeners.listeners.add(listener);
    }
}
