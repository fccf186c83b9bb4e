/*
 * Weakly references a data binding through a reference queue, so a collected binding can be
 * noticed, while holding the observer and the LiveData it is attached to strongly.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ObserverReference extends WeakReference {
    public final BindingObserver observer;
    public MutableLiveData liveData;

    public ObserverReference(DataBinderBase viewDataBinding, BindingObserver observer, ReferenceQueue referenceQueue) {
        super(viewDataBinding, referenceQueue);
        this.observer = observer;
    }

    /**
     * Returns true only if a LiveData was attached. The field is cleared either way, so a second
     * call returns false.
     */
    public final boolean detachObserver() {
        final boolean removed;
        if (this.liveData != null) {
            this.liveData.removeObserver(this.observer);
            removed = true;
        } else {
            removed = false;
        }
        this.liveData = null;
        return removed;
    }
}
