package unnamed;

/** WRITE_EXTERNAL_STORAGE, needed to save into the shared Pictures folder below Android 10. */
public final class StoragePermission extends Permission {
    @Override
    public String getName() {
        return "android.permission.WRITE_EXTERNAL_STORAGE";
    }
}
