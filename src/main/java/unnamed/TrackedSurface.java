/*
 * Use bookkeeping for a surface: static counters of surfaces in use and in total, shared by every
 * instance, plus a per-instance use count, closed flag and termination future next to a lock
 * object. logCounts writes a message with both counts and the instance to the debug log.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** A surface whose uses are counted; terminationFuture ends once the last use is gone. */
public final class TrackedSurface {
    public static final AtomicInteger usedCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();
    public final Object lock = new Object();
    public Future<?> terminationFuture;
    public Boolean closed = false;
    public int useCount;

    public void logCounts(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
