/*
 * A Provider whose get builds a new AppComponentImpl on every call, from owner cast to
 * Application; an owner of another type makes each call fail with ClassCastException.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

/** Builds the app's component for the application that owns it. */
public final class ComponentSupplier implements Provider<Object> {
    public final Object owner;
    public final int kind;

    public ComponentSupplier(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new AppComponentImpl((Application) owner);
    }
}
