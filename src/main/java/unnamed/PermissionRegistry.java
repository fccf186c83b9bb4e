package unnamed;

import android.util.LruCache;

/** The permissions made so far, by manifest name, at most maxSize of them. */
public final class PermissionRegistry extends LruCache<String, Permission> {
    public PermissionRegistry(int maxSize) {
        super(maxSize);
    }
}
