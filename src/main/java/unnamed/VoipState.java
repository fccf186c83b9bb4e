/*
 * Holds one process-wide flag, true at start, volatile so a write on one thread is seen on all
 * others.
 */
package unnamed;

/** Whether an incoming device call may open the call screen now. */
public final class VoipState {
    public static volatile boolean acceptingCalls = true;

    private VoipState() {
    }
}
