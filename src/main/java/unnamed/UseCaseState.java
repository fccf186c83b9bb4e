/*
 * Two plain flags per use case, both false until set.
 */
package unnamed;

/** Whether a use case is attached to its camera session and active in it. */
public final class UseCaseState {
    public boolean attached;
    public boolean active;
}
