/*
 * Static guards that throw IllegalStateException when a renderer's initialized flag or the calling
 * thread is not as required.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Checks a GL renderer's state before GL work. */
public final class GlChecks {
    private GlChecks() {
    }

    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        // Expected true with the flag still false throws "not initialized"; expected false with
        // the flag already true throws "already initialized".
        if (initialized.get() != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkGlThread(Thread glThread) {
        // Compared by identity, so while glThread is null every call throws.
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }
}
