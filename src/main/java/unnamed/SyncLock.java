/*
 * Gives a serial executor one shared monitor object and an abstract step that starts its next
 * task.
 */
package unnamed;

/** A serial executor's lock and its step to the next task (TaskRunnable case 18 runs a task, then steps on). */
public abstract class SyncLock {
    public final Object lock = new Object();

    public abstract void scheduleNext();
}
