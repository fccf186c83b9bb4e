/*
 * Waits for a capture result whose request tag is a Long at or above the awaited id, then
 * completes the shared future with null; it returns true only on that completing result.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.CompletableFuture;

/** Completes once a capture result carries the awaited session update id (as its request's tag) or a later one. */
public final class SessionUpdateListener implements CaptureResultListener {
    private final long sessionUpdateId;
    private final CompletableFuture<Object> completer;

    public SessionUpdateListener(long sessionUpdateId, CompletableFuture<Object> completer) {
        this.sessionUpdateId = sessionUpdateId;
        this.completer = completer;
    }

    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        Object tag = result.getRequest().getTag();
        // Tags that are not Long, null included, never match; with an awaited id of 4, tags 4 and
        // 7 complete and tag 3 does not.
        if (tag instanceof Long && (Long) tag >= sessionUpdateId) {
            completer.complete(null);
            return true;
        }
        return false;
    }
}
