/*
 * A Runnable wrapper that lets a thread run RecordManager.readLoop; run returns only when readLoop
 * returns, and that ends the thread.
 */
package unnamed;

/** The page's recording's read thread (TaskRunner case 26 starts it): reads the microphone until the recording stops. */
public final class RecordLoop implements Runnable {
    private final RecordManager recordManager;
    private final int kind;

    public RecordLoop(RecordManager recordManager, int kind) {
        this.recordManager = recordManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        recordManager.readLoop();
    }
}
