package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.dalronex.usmartgo.ui.main.MainViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The factory for MainFragment's view model: its store owner's default, else the fragment's, with the
 * app's component injecting the model.
 */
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
        ViewModelProvider.Factory factory = owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : fragment.getDefaultViewModelProviderFactory();
        // As Hilt's view-model factory does: the app's component fills the new model's fields.
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                T model = factory.create(modelClass, extras);
                ((AppComponentImpl) ((ComponentOwner) fragment.requireContext().getApplicationContext()).getComponent())
                        .injectMainViewModel((MainViewModel) model);
                return model;
            }
        };
    }
}
