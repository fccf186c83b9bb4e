/*
 * Delayed task due at the given time; running it resumes the stored continuation on the stored
 * event loop, and toString appends the continuation to the base description.
 */
package unnamed;

public final class DelayedTaskRunnable extends DelayedTaskBase {
    public final EventLoop request;
    public final ResumableContinuation continuation;

    public DelayedTaskRunnable(EventLoop request, long time, ResumableContinuation continuation) {
        super(time);
        this.request = request;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        this.continuation.resumeOn(this.request);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(this.continuation);
        return sb.toString();
    }
}
