/*
 * An abstract coroutine dispatcher that holds the dispatcher its blocks are run on; subclasses own
 * the queue and hand out its blocks one at a time through nextTask.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A dispatcher that runs its queued blocks on another dispatcher; TaskRunnable case 12 is its worker, which takes
 * the blocks one after another.
 */
public abstract class LooperDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;

    protected LooperDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued block, or null when the queue is empty. */
    public abstract Runnable nextTask();
}
