/*
 * Holds one sentinel instance; as a fresh Object it equals nothing but itself, so identity checks
 * find it.
 */
package unnamed;

/** Shared constants the recovered code calls. */
public final class CommonUtils {
    /** Marks a removed slot in the sparse maps. */
    public static final Object DELETED = new Object();

    private CommonUtils() {
    }
}
