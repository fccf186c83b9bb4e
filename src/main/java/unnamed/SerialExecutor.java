/*
 * Executor that forwards work to a ThreadPoolExecutor, which starts with one thread and an
 * unbounded queue, and that can resize the pool to the number of distinct entries in a
 * ConfigSource. A lock guards the executor field, so replacing a shut-down pool and reading the
 * current pool are atomic with respect to execute.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialExecutor implements Executor {
    public static final NamedThreadFactory threadFactory = new NamedThreadFactory(0);
    /**
     * Guards reads and replacement of executor between updatePoolSize and execute.
     */
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;

    public SerialExecutor() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, threadFactory);
        threadPoolExecutor.setRejectedExecutionHandler(new RejectionHandler());
        this.executor = threadPoolExecutor;
    }

    public final void updatePoolSize(ConfigSource message) {
        message.getClass();
        ThreadPoolExecutor current;
        synchronized (this.lock) {
            // A shut-down pool cannot take work, so it is replaced by a fresh single-thread pool
            // before resizing.
            if (this.executor.isShutdown()) {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
                executor.setRejectedExecutionHandler(new RejectionHandler());
                this.executor = executor;
            }
            current = this.executor;
        }
        // Duplicates are dropped before counting and the result is at least 1; for example entries
        // a, b, a give a concurrency of 2, and an empty list gives 1.
        int concurrency = Math.max(1, new LinkedHashSet(message.entries).size());
        // The maximum is raised before the core size, and lowered after it, so that the core is
        // never left above the maximum.
        if (concurrency < current.getCorePoolSize()) {
            current.setCorePoolSize(concurrency);
            current.setMaximumPoolSize(concurrency);
        } else {
            current.setMaximumPoolSize(concurrency);
            current.setCorePoolSize(concurrency);
        }
    }

    @Override
    public final void execute(Runnable command) {
        // Rejects a null command with NullPointerException before taking the lock.
        command.getClass();
        synchronized (this.lock) {
            // Submitting under the lock keeps execute from reading the field while updatePoolSize
            // swaps in a new pool.
            this.executor.execute(command);
        }
    }
}
