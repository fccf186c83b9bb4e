/*
 * Filters a LiveData's changes through an on/off flag before handing them to a wrapped observer.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/** Passes a LiveData's values on to its delegate while active; removing it from the LiveData deactivates it. */
public final class LiveDataObserver implements Observer<Object> {
    /**
     * Starts true; as an AtomicBoolean, a flag cleared on another thread is seen by the next
     * onChanged, which then drops the value instead of queueing it.
     */
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final Observer<Object> delegate;

    public LiveDataObserver(Observer<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChanged(Object value) {
        if (active.get()) {
            delegate.onChanged(value);
        }
    }
}
