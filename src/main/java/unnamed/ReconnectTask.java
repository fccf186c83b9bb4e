/*
 * Walks StreamPlayer.activeInstances and stops every player marked as running; players that are
 * not running are left alone.
 */
package unnamed;

/** Delayed player jobs that need no target; kind picks the job. */
public final class ReconnectTask implements Runnable {
    public final int kind;

    public ReconnectTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // 2: the side streams' time is up: stop the running ones.
        for (StreamPlayer player : StreamPlayer.activeInstances) {
            if (player.running) {
                player.stop();
            }
        }
    }
}
