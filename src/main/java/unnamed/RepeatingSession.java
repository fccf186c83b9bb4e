/*
 * A plain holder for a single use case id, which is set once in the constructor.
 */
package unnamed;

/** The repeating capture a camera session runs for one use case. */
public final class RepeatingSession {
    public final String useCaseId;

    public RepeatingSession(String useCaseId) {
        this.useCaseId = useCaseId;
    }
}
