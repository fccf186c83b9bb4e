/*
 * Wraps a Runnable as a delayed task: the time goes to the base class, run delegates, and toString
 * appends the runnable's text.
 */
package unnamed;

public final class DelayedRunnable extends DelayedTaskBase {
    public final Runnable runnable;

    public DelayedRunnable(Runnable runnable, long time) {
        super(time);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.runnable;
    }
}
