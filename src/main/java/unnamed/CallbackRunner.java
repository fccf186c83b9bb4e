/*
 * Runnable that performs one of three actions on a WorkRunner, chosen by kind: 0 starts it, 1
 * finishes it, and any other value stops its worker and, if no result has been set, tries to
 * cancel the completer's pending future.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final WorkRunner target;

    public CallbackRunner(WorkRunner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        WorkRunner target = this.target;
        switch (kind) {
            case 0:
                target.start();
                break;
            case 1:
                target.finish();
                break;
            default:
                StoppableWorker callback = target.worker;
                if (callback != null) {
                    callback.stop();
                }
                // Cancellation runs only while result is null. The listener's tag, future and
                // cancellation are cleared only when delegate.cancel(true) reports success, so a
                // future that has already completed keeps its references.
                if (target.result == null) {
                    // The cancelRequested flag is set before the cancel attempt, so the request
                    // stays recorded even when there is no future or cancel fails.
                    target.completer.cancelRequested = true;
                    FutureListener futureListener = target.completer;
                    FutureWrapper cur = futureListener.future;
                    if (cur != null && cur.delegate.cancel(true)) {
                        futureListener.tag = null;
                        futureListener.future = null;
                        futureListener.cancellation = null;
                    }
                }
                break;
        }
    }
}
