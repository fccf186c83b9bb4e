/*
 * Six stream states, declared in order from WAKING to FAILED.
 */
package unnamed;

public enum StreamState {
    WAKING,
    WAITING_STREAM,
    RESOLVING_STREAM,
    CONNECTING,
    STREAMING,
    FAILED;

    StreamState() {
    }
}
