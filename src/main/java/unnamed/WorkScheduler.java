/*
 * Keeps the Scheduler passed to its constructor in a public final field, next to a logging tag
 * built with WorkManager's tag prefix.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;

/** Hands delayed work to the immediate scheduler when its time comes (TaskRunnable case 7). */
public final class WorkScheduler {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler immediateScheduler;

    public WorkScheduler(Scheduler immediateScheduler) {
        this.immediateScheduler = immediateScheduler;
    }
}
