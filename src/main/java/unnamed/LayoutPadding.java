/*
 * Modifier element carrying minimum and maximum width and height plus an enforce-incoming flag. It
 * copies these into a SizeConstraintNode when the node is created and again on each update.
 * Equality and hashing cover all five values, so two elements holding the same values count as the
 * same.
 */
package unnamed;

final class LayoutPadding extends NodeElement {
    public final float minWidth;
    public final float minHeight;
    public final float maxWidth;
    public final float maxHeight;
    public final boolean enforceIncoming;

    public LayoutPadding(float minWidth, float minHeight, float maxWidth, float maxHeight, boolean enforceIncoming) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.enforceIncoming = enforceIncoming;
    }

    /**
     * Each set bit replaces one default with NaN: bit 1 for min width, 2 for min height, 4 for max
     * width and 8 for max height. For example, mask 5 gives NaN, 40, NaN, 40, with enforceIncoming
     * true.
     */
    public LayoutPadding(int defaultsMask) {
        this((defaultsMask & 1) != 0 ? Float.NaN : 140.0f, (defaultsMask & 2) != 0 ? Float.NaN : 40.0f, (defaultsMask & 4) != 0 ? Float.NaN : 140.0f, (defaultsMask & 8) != 0 ? Float.NaN : 40.0f, true);
    }

    @Override
    public final ModifierNode createNode() {
        SizeConstraintNode node = new SizeConstraintNode();
        node.minWidth = this.minWidth;
        node.minHeight = this.minHeight;
        node.maxWidth = this.maxWidth;
        node.maxHeight = this.maxHeight;
        node.enforceIncoming = this.enforceIncoming;
        return node;
    }

    /**
     * Overwrites every field of an existing node, so the node is reused across changes instead of
     * being recreated.
     */
    @Override
    public final void updateNode(ModifierNode modifierNode) {
        SizeConstraintNode node = (SizeConstraintNode) modifierNode;
        node.minWidth = this.minWidth;
        node.minHeight = this.minHeight;
        node.maxWidth = this.maxWidth;
        node.maxHeight = this.maxHeight;
        node.enforceIncoming = this.enforceIncoming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayoutPadding)) {
            return false;
        }
        LayoutPadding layoutPadding = (LayoutPadding) other;
        // The float fields go through DpUtil.equal instead of ==, under which a NaN unset value
        // would never equal itself.
        return DpUtil.equal(this.minWidth, layoutPadding.minWidth) && DpUtil.equal(this.minHeight, layoutPadding.minHeight) && DpUtil.equal(this.maxWidth, layoutPadding.maxWidth) && DpUtil.equal(this.maxHeight, layoutPadding.maxHeight) && this.enforceIncoming == layoutPadding.enforceIncoming;
    }

    @Override
    public final int hashCode() {
        // Folds the four floats in order with multiplier 31, then adds the flag's hash.
        return Boolean.hashCode(this.enforceIncoming) + HashUtil.combine(HashUtil.combine(HashUtil.combine(Float.hashCode(this.minWidth) * 31, this.minHeight, 31), this.maxWidth, 31), this.maxHeight, 31);
    }
}
