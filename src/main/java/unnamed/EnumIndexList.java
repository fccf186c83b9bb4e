/*
 * Presents an array of enum constants as a read-only list indexed by position. Membership and
 * index lookups take the constant's ordinal as the candidate slot and confirm it by identity. Each
 * query therefore costs constant time, but it finds a constant only when the array holds it at its
 * ordinal position.
 */
package unnamed;

import java.io.Serializable;

public final class EnumIndexList extends AbstractReadOnlyList implements EnumValueList, Serializable {
    /**
     * Stored as passed, without copying; lookups expect each constant to sit at the index equal to
     * its ordinal.
     */
    public final Enum[] values;

    public EnumIndexList(Enum[] enumArr) {
        super(0);
        enumArr.getClass();
        this.values = enumArr;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) obj;
        int ordinal = entry.ordinal();
        Enum[] enumArr = this.values;
        enumArr.getClass();
        // Example: a constant with ordinal 2 is found only if values[2] is that same constant; a
        // constant of another enum, or an array shorter than three, gives false.
        if ((ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == entry) {
            return true;
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        Enum[] elements = this.values;
        int length = elements.length;
        if (i >= 0 && i < length) {
            return elements[i];
        }
        // Out-of-range indexes, negatives included, are reported through
        // ErrorUtils.indexOutOfBounds with the index and size; the null return is reached only if
        // that call returns normally.
        ErrorUtils.indexOutOfBounds(Messages.combine(i, length, "index: ", ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) obj;
        int ordinal = entry.ordinal();
        Enum[] enumArr = this.values;
        enumArr.getClass();
        if ((ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == entry) {
            return ordinal;
        }
        return -1;
    }

    /**
     * Uses the same ordinal probe as indexOf, so both methods always return the same result.
     */
    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) obj;
        int ordinal = entry.ordinal();
        Enum[] enumArr = this.values;
        enumArr.getClass();
        if ((ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == entry) {
            return ordinal;
        }
        return -1;
    }
}
