// Stand-in for Google Play services' Task (the firebase-messaging tree is not usable here): a task
// that is already done, with its result or its failure.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The listener runs at once on the calling thread here; Play services posts it to the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
