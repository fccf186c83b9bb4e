/*
 * A TimerTask that, for kind 0, releases a BLE connection's write lock when the connection's timer
 * is still set, so a write that got no callback does not hold up the next one. It shares the timer
 * field and the bridgeHelper monitor with whatever other code clears the timer, and a null timer
 * means the lock is already released.
 */
package unnamed;

import java.util.TimerTask;

/** Kind 0: a write got no callback within its second; free the write lock for the next one. */
public final class TimeoutTask extends TimerTask {
    private final BleConnection connection;
    private final int kind;

    public TimeoutTask(BleConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The write callback may have unlocked already and cleared the timer; unlocking twice throws.
        synchronized (connection.bridgeHelper) {
            // Other kinds do nothing here. Because the timer is cleared inside the monitor before
            // unlock, a second run, or a racing path under the same monitor, sees null and skips.
            if (kind == 0 && connection.timer != null) {
                connection.timer = null;
                connection.bridgeHelper.unlock(null);
            }
        }
    }
}
