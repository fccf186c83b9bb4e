/*
 * Private constructor blocks instances; volatile makes a published instance visible to every
 * thread.
 */
package unnamed;

/** The one DeviceLiveData, made on first use under lock. */
public final class DeviceLiveDataHolder {
    public static final Object lock = new Object();
    public static volatile DeviceLiveData instance;

    private DeviceLiveDataHolder() {
    }
}
