/*
 * A ResultPoint at (f, f2) that also carries a scale value and an integer count.
 */
package unnamed;

public final class TimedPoint extends ResultPoint {
    public final float scale;
    public final int count;

    public TimedPoint(float f, float f2, float f3, int i) {
        super(f, f2);
        this.scale = f3;
        this.count = i;
    }
}
