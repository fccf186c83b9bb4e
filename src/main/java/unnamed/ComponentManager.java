/*
 * Creates the component lazily with double-checked locking. The volatile field lets the unlocked
 * first read see a fully built object, and the second check inside the lock stops two threads from
 * both calling the supplier. If the supplier returns null, a later call asks it again.
 */
package unnamed;

import javax.inject.Provider;

/** Creates the component on the first call, once, and hands the same one out after. */
public final class ComponentManager {
    private final Provider<Object> supplier;
    private volatile Object component;

    public ComponentManager(Provider<Object> supplier) {
        this.supplier = supplier;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
