package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/** Observes the app process's lifecycle. */
public final class AppLifecycleObserver implements DefaultLifecycleObserver {
}
