/*
 * A coroutine context with no elements, shared through one INSTANCE. Looking up a key finds
 * nothing, folding returns the initial value unchanged, and removing a key gives back the same
 * context. Adding another context returns that context, so the empty context acts as the identity
 * for plus.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override // unnamed.CoroutineContext
    public final Object fold(Object obj, FoldOperation operation) {
        return obj;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContextElement get(CoroutineContextKey key) {
        // Calling getClass() rejects a null key with a NullPointerException before null is
        // returned.
        key.getClass();
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContextKey minusKey) {
        minusKey.getClass();
        return this;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
