/*
 * Value node for a vector group holding a name, a transform (rotation, pivot, scale, translation),
 * clip path data and a child list. equals and hashCode cover all these fields, and iteration goes
 * through VectorIterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VectorGroup extends VectorNode implements Iterable, MapEntryMarker {
    public final String name;
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    /**
     * Compared and hashed as a whole list, so the order of children matters.
     */
    public final ArrayList children;

    public VectorGroup(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, List clipPathData, ArrayList children) {
        this.name = name;
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.clipPathData = clipPathData;
        this.children = children;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) { // 自比较检查
            return true;
        }
        if (other == null || !(other instanceof VectorGroup)) { // 类型检查
            return false;
        }
        VectorGroup that = (VectorGroup) other;

        boolean equal;
        // Floats are compared with ==, so 0.0f equals -0.0f, while a NaN field makes two distinct
        // groups unequal; the identity check above still makes a group equal to itself.
        if (PlayerStateUtil.isEqual(this.name, that.name)
                && this.rotation == that.rotation
                && this.pivotX == that.pivotX
                && this.pivotY == that.pivotY
                && this.scaleX == that.scaleX
                && this.scaleY == that.scaleY
                && this.translationX == that.translationX
                && this.translationY == that.translationY
                && PlayerStateUtil.isEqual(this.clipPathData, that.clipPathData)
                && this.children.equals(that.children)) {
            equal=true;
        }else {
            equal=false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Starts with the name's hash times 31, then mixes in each float in field order through
        // accumulateHash with multiplier 31. The clip data hash is added and multiplied by 31, and
        // the children hash is added last with no multiplier.
        int result = this.name.hashCode() * 31;
        result = TextBuilder.accumulateHash(result, this.rotation, 31);
        result = TextBuilder.accumulateHash(result, this.pivotX, 31);
        result = TextBuilder.accumulateHash(result, this.pivotY, 31);
        result = TextBuilder.accumulateHash(result, this.scaleX, 31);
        result = TextBuilder.accumulateHash(result, this.scaleY, 31);
        result = TextBuilder.accumulateHash(result, this.translationX, 31);
        result = TextBuilder.accumulateHash(result, this.translationY, 31);
        result = (this.clipPathData.hashCode() + result) * 31;
        result = this.children.hashCode() + result;
        return result;
    }

    @Override
    public Iterator iterator() {
        // Each call returns a new VectorIterator over this group.
        return new VectorIterator(this);
    }
}
