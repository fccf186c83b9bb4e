// Stand-in for XXPermissions (com.hjq.permissions) WRITE_EXTERNAL_STORAGE permission.
package unnamed;

/** Writing to shared storage. */
public final class StoragePermission extends StandardPermission {
    public StoragePermission() {
        super("android.permission.WRITE_EXTERNAL_STORAGE", null, 23);
    }
}
