/*
 * Each value equals the constant's ordinal, running 0 to 3 in declaration order.
 */
package unnamed;

/** The fisheye projections; value is the mode number the player's decoder takes. */
public enum FishMode {
    DEFAULT(0),
    VR(1),
    VERTICAL(2),
    HORIZONTAL(3);

    public final int value;

    FishMode(int value) {
        this.value = value;
    }
}
