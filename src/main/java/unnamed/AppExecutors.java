/*
 * Holds one main-thread executor, created together with this holder.
 */
package unnamed;

/** The app's executors: the main thread. */
public final class AppExecutors {
    public final MainThreadExecutor mainThread = new MainThreadExecutor();
}
