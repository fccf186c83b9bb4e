/* Stand-in for EasyFloat's window manager (FloatingWindowManager), which no registry serves: the shown windows by tag. */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class FloatWindowRegistry {
    public static final ConcurrentHashMap<String, FloatWindow> windows = new ConcurrentHashMap<>();

    private FloatWindowRegistry() {
    }

    /** The window shown under this tag, or null. */
    public static FloatWindow get(String tag) {
        return tag == null ? null : windows.get(tag);
    }
}
