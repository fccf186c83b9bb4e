/*
 * Density scope over a measured node that forwards font scale and density to it and records anchor
 * values in the node's anchor table. The table keeps keys, values and state bytes in parallel
 * arrays, which are created on first use and grown together.
 */
package unnamed;

import java.util.Arrays;

public final class WidgetDensityDelegate implements DensityScope {
    public final MeasureNode widget;
    public long minPacked;
    public long maxPacked;
    public boolean dirty;

    public WidgetDensityDelegate(MeasureNode widget) {
        this.widget = widget;
        minPacked = 9223372034707292159L;
        maxPacked = 0;
    }

    public final void setAnchorValue(Anchor anchor, float value) {
        MeasureNode node = widget;
        // The table is created lazily and stored on the node, so later calls reuse it.
        AnchorTable anchorTable = node.anchors;
        if (anchorTable == null)  {
            anchorTable = new AnchorTable();
            node.anchors = anchorTable;
        }

        // For a key that is already present, an equal value turns state 2 into 0 and leaves other
        // states unchanged, while a different value is stored and marked with state 1.
        int indexOfFirst = ArrayUtil.indexOf((Anchor[])anchorTable.keys, anchor);
        if (indexOfFirst < 0)  {
            // New entry: grow the parallel arrays when full, then append with state 3
            int oldSize = anchorTable.size;
            Anchor[] keys = (Anchor[])anchorTable.keys;
            // A full table doubles all three arrays together, for example from 8 to 16 entries, so
            // they keep the same length.
            if (oldSize == keys.length) {
                int newSize = oldSize * 2;
                anchorTable.keys = Arrays.copyOf(keys, newSize);
                anchorTable.values = Arrays.copyOf((float[])anchorTable.values, newSize);
                anchorTable.states = Arrays.copyOf((byte[])anchorTable.states, newSize);
            }

            ((Anchor[])anchorTable.keys)[oldSize] = anchor;
            ((byte[])anchorTable.states)[oldSize] = 3;
            ((float[])anchorTable.values)[oldSize] = value;
            anchorTable.size++;
        }
        else if (((float[])anchorTable.values)[indexOfFirst] == value)  {
            byte state = ((byte[])anchorTable.states)[indexOfFirst];
            if (state == 2) {
                ((byte[])anchorTable.states)[indexOfFirst] = 0;
            }
        }
        else {
            ((float[])anchorTable.values)[indexOfFirst] = value;
            ((byte[])anchorTable.states)[indexOfFirst] = 1;
        }
    }
    @Override
    public final float getFontScale() {
        return this.widget.getFontScale();
    }
    @Override
    public final float getDensity() {
        return this.widget.getDensity();
    }
}
