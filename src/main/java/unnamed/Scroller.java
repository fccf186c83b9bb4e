/*
 * Places child items inside a parent whose direction and width are supplied by subclasses. A
 * position is packed into one long, with x in the high 32 bits and y in the low 32, then shifted
 * by the item's apparent offset. Every placement first notifies items that implement
 * PlacementAware. The relative variants mirror x when the direction is not Ltr and the parent
 * width is nonzero.
 */
package unnamed;

public abstract class Scroller implements DensityScope {
    public static void notifyPlacement(PlaceableItem item) {
        if (item instanceof PlacementAware) {
            ((PlacementAware) item).onPlaced();
        }
    }

    public static void place(Scroller scroller, PlaceableItem item, int x, int y) {
        notifyPlacement(item);
        // Masking y stops a negative y from sign-extending into the x half; x=3, y=5 packs as
        // 3<<32 | 5.
        item.placeAt(PlayerStateUtil.addOffset(y & 0xffffffffL | (long) x << 32, item.apparentOffset), 0.0F, null);
    }

    public static void place(Scroller scroller, PlaceableItem item, long position) {
        notifyPlacement(item);
        item.placeAt(PlayerStateUtil.addOffset(position, item.apparentOffset), 0.0F, null);
    }

    public static void placeRelative(Scroller scroller, PlaceableItem item, int x, int y) {
        long position = (long) x << 32 | y & 0xffffffffL;
        // The mirrored x is parentWidth minus item width minus x, and y is unchanged: a parent of
        // 100, width 20 and x 10 gives x 70.
        if (scroller.getDirection() != Constraints.Ltr && scroller.getParentWidth() != 0) {
            // Mirror the x coordinate for right-to-left layouts.
            long mirrored = (int) (position & 0xffffffffL) & 0xffffffffL | (long) (scroller.getParentWidth() - item.width - (int) (position >> 32)) << 32;
            notifyPlacement(item);
            item.placeAt(PlayerStateUtil.addOffset(mirrored, item.apparentOffset), 0.0F, null);
            return;
        }
        notifyPlacement(item);
        item.placeAt(PlayerStateUtil.addOffset(position, item.apparentOffset), 0.0F, null);
    }

    public static void placeRelativeWithDefaultLayer(Scroller scroller, PlaceableItem item) {
        int defaultValue = LayerDefaults.DEFAULT;
        DefaultLayerBlock layer = DefaultLayerBlock.INSTANCE;
        if (scroller.getDirection() != Constraints.Ltr && scroller.getParentWidth() != 0) {
            // Only x is set, to the parent width minus the item width; y stays 0.
            long position = (long) (scroller.getParentWidth() - item.width) << 32;
            notifyPlacement(item);
            item.placeAt(PlayerStateUtil.addOffset(position, item.apparentOffset), 0.0F, layer);
            return;
        }
        notifyPlacement(item);
        item.placeAt(PlayerStateUtil.addOffset(0L, item.apparentOffset), 0.0F, layer);
    }

    public static void placeWithLayer(Scroller scroller, PlaceableItem item, LayerBlock layer) {
        notifyPlacement(item);
        item.placeAt(PlayerStateUtil.addOffset(0L, item.apparentOffset), 0.0F, layer);
    }

    public float alignmentValue(Anchor anchor) {
        return Float.NaN;
    }

    public abstract Constraints getDirection();

    public abstract int getParentWidth();
}
