/*
 * Once the fragment is created, it watches the fragment's view-lifecycle LiveData and registers
 * this object on each new view's lifecycle. So value is set to null whenever a view is destroyed,
 * while the fragment itself lives on.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** A value tied to a fragment's view: cleared when the view is destroyed. */
public final class AutoClearedValue implements DefaultLifecycleObserver {
    public Object value;

    public AutoClearedValue(Fragment fragment) {
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // Observed with the fragment as owner, so each recreated view registers this
                // object again; a null emission, meaning no view, is skipped.
                fragment.getViewLifecycleOwnerLiveData().observe(fragment, viewOwner -> {
                    if (viewOwner != null) {
                        viewOwner.getLifecycle().addObserver(AutoClearedValue.this);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        value = null;
    }
}
