// Stand-in for XXPermissions (com.hjq.permissions) PermissionLists' cache of permission objects.
package unnamed;

import android.util.LruCache;

/** Permission objects by manifest name, so each is made once. */
public final class PermissionRegistry extends LruCache<String, Permission> {
    public PermissionRegistry(int maxSize) {
        super(maxSize);
    }
}
