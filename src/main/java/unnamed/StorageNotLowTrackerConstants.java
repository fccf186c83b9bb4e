/*
 * Holds the logging tag, built once from the tracker's name.
 */
package unnamed;

public abstract class StorageNotLowTrackerConstants {
    public static final String TAG = Logger2.createTag("StorageNotLowTracker");
}
