/*
 * An immutable holder of one int mode, set once at construction.
 */
package unnamed;

/** The scanner config's animation setting, as BaseActivity gives it. */
public final class AnimationTracker {
    public final int mode;

    public AnimationTracker(int mode) {
        this.mode = mode;
    }
}
