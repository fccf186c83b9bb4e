/*
 * Path command for a horizontal move by dx relative to the current point, compared and hashed by
 * its float value.
 */
package unnamed;

public final class RelativeHorizontalTo extends PathCommand {

    public final float dx;

    public RelativeHorizontalTo(float f) {
        super(3);
        this.dx = f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativeHorizontalTo)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.dx, ((RelativeHorizontalTo) other).dx) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dx);
    }

    @Override
    public final String toString() {
        return TextBuilder.appendWithSuffix(new StringBuilder("RelativeHorizontalTo(dx="), this.dx, ')');
    }
}
