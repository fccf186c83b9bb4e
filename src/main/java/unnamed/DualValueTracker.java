/*
 * Stores the latest pair of values and marks the tracker dirty. It then copies each value that is
 * not Integer.MIN_VALUE into minValue or maxValue, and reversed swaps which input feeds which
 * bound.
 */
package unnamed;

public final class DualValueTracker {

    public int lastSecond;
    public boolean reversed;
    public int minValue;
    public int maxValue;
    public int lastFirst;
    public int pendingState;
    public int pendingIndex;
    public boolean dirty;

    public final void update(int flag1, int flag2) {
        lastFirst = flag1;
        lastSecond = flag2;
        dirty = true;

        if (!reversed) {
            // Integer.MIN_VALUE means "keep the old bound". For example, update(5, MIN_VALUE) sets
            // minValue to 5 and leaves maxValue unchanged, yet lastSecond still records MIN_VALUE.
            if (flag1 != Integer.MIN_VALUE) {
                minValue = flag1;
            }
            if (flag2 != Integer.MIN_VALUE) {
                maxValue = flag2;
            }
        } else {
            if (flag2 != Integer.MIN_VALUE) {
                minValue = flag2;
            }
            if (flag1 != Integer.MIN_VALUE) {
                maxValue = flag1;
            }
        }
    }
}
