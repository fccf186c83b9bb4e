/*
 * Attaches a saved-state registry to its owner once, and only while the owner's lifecycle is still
 * INITIALIZED. An allowed call runs onReady, adds a LifecycleEventRelay observer to the lifecycle,
 * and then marks itself attached.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

public final class SavedStateAttacher {

    public boolean allowRestore;
    public boolean restored;
    public Bundle savedState;
    public boolean attached;
    public final StateRegistryOwner owner;
    public final ComponentRegistry components;
    public final LinkedHashMap providers;
    public final AttachAction onReady;


    public SavedStateAttacher(StateRegistryOwner owner, AttachAction onReady) {
        components = new ComponentRegistry(0);
        providers = new LinkedHashMap();
        allowRestore = true;
        this.owner = owner;
        this.onReady = onReady;
    }


    public final void attachRegistry() {
        LifecycleOwner lifecycleOwner = this.owner;
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            ErrorUtils.fail("Restarter must be created only during owner's initialization stage");
            return;
        }
        // attached is set only after the observer is added, so a repeated call stops here and
        // never registers a second observer.
        if (attached) {
            ErrorUtils.fail("SavedStateRegistry was already attached.");
            return;
        }
        onReady.invoke();
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventRelay(this, 3));
        attached = true;
    }
}
