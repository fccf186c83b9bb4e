/*
 * Supplies CreationExtras for MainFragment's view model from a store owner resolved lazily.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** The creation extras for MainFragment's view model: its store owner's defaults, or none. */
public final class MainViewModelExtras implements Function0<CreationExtras> {
    private final Lazy<?> storeOwner;

    public MainViewModelExtras(Lazy<?> storeOwner) {
        this.storeOwner = storeOwner;
    }

    @Override
    public CreationExtras invoke() {
        // The owner is read through the Lazy on each call, so it is resolved on first use, not
        // when this object is built; an owner without defaults gets CreationExtras.Empty, which
        // holds no keys.
        Object owner = storeOwner.getValue();
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}
