package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** The factory for MainFragment's view model: its store owner's default, else the fragment's. */
public final class MainViewModelFactory implements Function0<ViewModelProvider.Factory> {
    private final Fragment fragment;
    private final Lazy<?> storeOwner;

    public MainViewModelFactory(Fragment fragment, Lazy<?> storeOwner) {
        this.fragment = fragment;
        this.storeOwner = storeOwner;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        Object owner = storeOwner.getValue();
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : fragment.getDefaultViewModelProviderFactory();
    }
}
