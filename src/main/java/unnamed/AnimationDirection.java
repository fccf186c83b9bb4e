/*
 * Turns such an int back into an ordinal; e.g. 3 gives 2, and 0 throws, as a null would.
 */
package unnamed;

/** Enum values kept as ints: ordinal + 1, with 0 standing for null. */
public final class AnimationDirection {
    private AnimationDirection() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
