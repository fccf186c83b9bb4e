/*
 * Returns Object so that all three lookups share one Function0, and callers cast the result to
 * whatever their kind produces.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The view-model lookups of a fragment, by kind: 10 the fragment itself, 11 the store owner that
 * producer gives, 12 the view-model store of the lazily found owner.
 */
public final class ProducerFunction implements Function0<Object> {
    private final Object target;
    private final int kind;

    public ProducerFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 10:
                return target;
            case 11:
                // The cast checks that the producer returns a ViewModelStoreOwner and throws
                // ClassCastException otherwise.
                return (ViewModelStoreOwner) ((Function0<?>) target).invoke();
            default:
                // Every kind other than 10 and 11 lands here. getValue runs the lazy's computation
                // on its first use.
                return ((ViewModelStoreOwner) ((Lazy<?>) target).getValue()).getViewModelStore();
        }
    }
}
