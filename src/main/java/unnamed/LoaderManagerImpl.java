/*
 * Loader manager bound to a lifecycle owner. The constructor fetches the LoaderViewModel from the
 * given store through ViewModelProvider, and toString prints identity and owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class LoaderManagerImpl extends LoaderManager 
{
    public final LifecycleOwner owner;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) 
    {
        this.owner = lifecycleOwner;
        ViewModelFactory factory = LoaderViewModel.factory;

        // ViewModelProvider returns the store's existing LoaderViewModel or creates one with the
        // factory.
        new ViewModelProvider(viewModelStore, LoaderViewModel.factory).get(LoaderViewModel.class);
    }

    public final String toString() 
    {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        // The identity hash distinguishes instances in the printed text.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        ListUtil.appendTo(this.owner, sb);

        return sb + "}}";
    }
}
