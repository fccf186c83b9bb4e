package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/** Watches MainFragment's lifecycle; the work it does on each event belongs to later jobs. */
public final class MainLifecycleObserver implements DefaultLifecycleObserver {
}
