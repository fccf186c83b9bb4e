/*
 * Runs a stored completion when the transition's effect is reported finished.
 */
package unnamed;

/** A fragment operation's transition; completing it lets the operation finish. */
public final class FragmentTransitionInfo {
    private final Runnable completion;

    public FragmentTransitionInfo(Runnable completion) {
        this.completion = completion;
    }

    public void completeSpecialEffect() {
        // Each call runs the completion once more, so two calls run it twice.
        completion.run();
    }
}
