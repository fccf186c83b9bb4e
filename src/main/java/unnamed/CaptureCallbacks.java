/*
 * Two collections: the set of registered callbacks, and a map from each callback to the Executor
 * that runs it.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.concurrent.Executor;

/** Capture callbacks of a session, each with the executor it runs on. */
public final class CaptureCallbacks {
    public final HashSet<Object> callbacks = new HashSet<>();
    public final ArrayMap<Object, Executor> executors = new ArrayMap<>();
}
