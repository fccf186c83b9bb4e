/*
 * Sorted map from long keys to objects held in two parallel arrays, searched by binary search.
 * Removal only marks the value slot with the DELETED sentinel and sets needsCompaction; compact
 * later squeezes those slots out, and size, indexOfKey, keyAt and valueAt run it first so their
 * positions count live entries only. put can reuse a deleted slot at the insertion point without
 * shifting, and grows capacity with the same rounding loop as the constructor. The nested
 * ThreadValueMap is a fixed sorted variant whose withValue returns a new copy.
 */
package unnamed;

import java.util.Arrays;

public final class LongObjectMap implements Cloneable {
    /**
     * True while some value slot holds DELETED; cleared by compact and clear.
     */
    public boolean needsCompaction;
    /**
     * Number of used slots, counting deleted ones until compaction; the arrays may be longer.
     */
    public int size;
    /**
     * Keys stay ascending across the first size slots, which binary search relies on.
     */
    public long[] keys = RoundRectFactory.EMPTY_LONGS;
    public Object[] values = RoundRectFactory.EMPTY_OBJECTS;

    /**
     * Rounds capacity up: i*8 is raised to the first (1 << shift) - 12 that holds it, then divided
     * by 8; for example 10 gives 80, first fit 116, so 14 slots. Zero keeps the shared empty
     * arrays.
     */
    public LongObjectMap(int i) {
        if (i != 0) {
            int byteSize = i * 8;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
            }
            int capacity = byteSize / 8;
            this.keys = new long[capacity];
            this.values = new Object[capacity];
        }
    }

    // Drops deleted slots and moves the remaining entries to the front.
    private final void compact() {
        int oldSize = this.size;
        long[] keyArray = this.keys;
        Object[] valueArray = this.values;
        int kept = 0;
        // Stable two-pointer pass: kept trails index, so order and sorting survive; vacated value
        // slots are nulled so removed objects are not kept reachable. Keys 1, 2, 3 with 2 deleted
        // become 1, 3 and size 2.
        for (int index = 0; index < oldSize; index++) {
            Object obj = valueArray[index];
            if (obj != CommonUtils.DELETED) {
                if (index != kept) {
                    keyArray[kept] = keyArray[index];
                    valueArray[kept] = obj;
                    valueArray[index] = null;
                }
                kept++;
            }
        }
        this.needsCompaction = false;
        this.size = kept;
    }

    /**
     * Only values are nulled; stale keys remain but size 0 hides them.
     */
    public final void clear() {
        int oldSize = this.size;
        Object[] valueArray = this.values;
        for (int index = 0; index < oldSize; index++) {
            valueArray[index] = null;
        }
        this.size = 0;
        this.needsCompaction = false;
    }

    /**
     * Needs no compaction: deleted entries keep their keys, so the search still lands on them, and
     * a DELETED value reads as null, the same as an absent key.
     */
    public final Object get(long j) {
        int index = RoundRectFactory.binarySearch(this.keys, this.size, j);
        Object obj = null;
        if (index >= 0) {
            Object value = this.values[index];
            if (value != CommonUtils.DELETED) {
                obj = value;
            }
        }
        return obj;
    }

    /**
     * Returns the compacted position, or on a miss the negative search result that put treats as
     * the complement of the insertion point.
     */
    public final int indexOfKey(long j) {
        if (this.needsCompaction) {
            compact();
        }
        return RoundRectFactory.binarySearch(this.keys, this.size, j);
    }

    /**
     * Both arrays are copied so edits to the clone leave this map alone; the stored value objects
     * themselves are shared.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        LongObjectMap longObjectMap = (LongObjectMap) super.clone();
        longObjectMap.keys = (long[]) this.keys.clone();
        longObjectMap.values = (Object[]) this.values.clone();
        return longObjectMap;
    }

    public final long keyAt(int i) {
        if (i < 0 || i >= this.size) {
            ErrorUtils.throwIndexOutOfBounds(LogUtil.concatInt(i, "Expected index to be within 0..size()-1, but was "));
            return 0L;
        }
        // Positions count only live entries, so pending deletions are squeezed out before reading.
        if (this.needsCompaction) {
            compact();
        }
        return this.keys[i];
    }

    /**
     * Argument order is value first, then key.
     */
    public final void put(Object obj, long j) {
        Object deleted = CommonUtils.DELETED;
        int currentSize = this.size;
        int found = RoundRectFactory.binarySearch(this.keys, currentSize, j);
        // An existing key has its value replaced in place, which also revives a slot marked
        // DELETED.
        if (found >= 0) {
            this.values[found] = obj;
            return;
        }
        // The complement turns the negative search result into the insertion point.
        int insertAt = ~found;
        int sizeBefore = this.size;
        // Fast path below: when the insertion point lies inside the used range and holds a deleted
        // value, that slot is reused with no shifting; its neighbours already bracket the new key,
        // so order holds.
        if (!(insertAt < sizeBefore) || this.values[insertAt] != deleted) {
            // Compacting only when full frees deleted slots before growing; the insertion point is
            // recomputed because compaction moves entries.
            if (this.needsCompaction && sizeBefore >= this.keys.length) {
                compact();
                insertAt = ~RoundRectFactory.binarySearch(this.keys, this.size, j);
            }
            int sizeNow = this.size;
            if (sizeNow >= this.keys.length) {
                // Growth applies the constructor's rounding to size + 1; a full 14-slot map gives
                // 120, first fit 244, so 30 slots.
                int byteSize = (sizeNow + 1) * 8;
                for (int shift = 4; shift < 32; shift++) {
                    int candidate = (1 << shift) - 12;
                    if (byteSize <= candidate) {
                        byteSize = candidate;
                        break;
                    }
                }
                int capacity = byteSize / 8;
                this.keys = Arrays.copyOf(this.keys, capacity);
                this.values = Arrays.copyOf(this.values, capacity);
            }
            int sizeAfterGrow = this.size;
            // Entries from insertAt up to size move one place right to open the gap; appending at
            // the end needs no move.
            if (sizeAfterGrow - insertAt != 0) {
                long[] keyArray = this.keys;
                ArrayUtil.copyLongRange(keyArray, keyArray, insertAt + 1, insertAt, sizeAfterGrow);
                Object[] valueArray = this.values;
                ArrayUtil.copyObjectRange(valueArray, valueArray, insertAt + 1, insertAt, this.size);
            }
            this.keys[insertAt] = j;
            this.values[insertAt] = obj;
            this.size++;
            return;
        }
        this.keys[insertAt] = j;
        this.values[insertAt] = obj;
    }

    /**
     * Lazy removal: the key stays and the value becomes DELETED; an absent key or a repeated
     * removal changes nothing.
     */
    public final void remove(long j) {
        int index = RoundRectFactory.binarySearch(this.keys, this.size, j);
        if (index >= 0) {
            Object[] valueArray = this.values;
            if (valueArray[index] != CommonUtils.DELETED) {
                valueArray[index] = CommonUtils.DELETED;
                this.needsCompaction = true;
            }
        }
    }

    /**
     * Compacts first, so the count excludes removed entries.
     */
    public final int size() {
        if (this.needsCompaction) {
            compact();
        }
        return this.size;
    }

    /**
     * Same check-then-compact order as keyAt, returning the value at live position i.
     */
    public final Object valueAt(int i) {
        if (i < 0 || i >= this.size) {
            ErrorUtils.throwIndexOutOfBounds(LogUtil.concatInt(i, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
        if (this.needsCompaction) {
            compact();
        }
        return this.values[i];
    }

    @Override
    public final String toString() {
        // Calling size() here compacts before the loop, so keyAt and valueAt read live entries; a
        // map stored inside itself prints "(this Map)" instead of recursing.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(index));
            sb.append('=');
            Object value = valueAt(index);
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Ignores obj and sizes for 10 entries, which rounds to 14 slots.
     */
    public LongObjectMap(Object obj) {
        this(10);
    }

    /**
     * Long keys to objects, kept ascending; withValue returns a new copy with the pair added.
     */
    public static final class ThreadValueMap {

        /**
         * Number of leading entries indexOfKey searches.
         */
        public final int size;
        public final long[] keys;
        public final Object[] values;


        public ThreadValueMap(int size, long[] keys, Object[] values) {
            this.size = size;
            this.keys = keys;
            this.values = values;
        }

        /**
         * Returns the index on a hit, else -(insertion point + 1); keys 10 and 20 with key 15 give
         * -2. The one-entry branch gives the same encoding directly: -1 when the key sorts before
         * keys[0], -2 after.
         */
        public final int indexOfKey(long key) {
            int lastIndex = this.size - 1;
            if(lastIndex == -1) {
                return -1;
            } else {
                int firstIndex = 0;
                if(lastIndex != 0) {
                    while(firstIndex <= lastIndex) {
                        int index = firstIndex + lastIndex >>> 1;
                        long v = this.keys[index] - key;
                        if(v < 0L) {
                            firstIndex = index + 1;
                        } else {
                            if(v <= 0L) {
                                return index;
                            }

                            lastIndex = index - 1;
                        }
                    }

                    return -(firstIndex + 1);
                } else {
                    long v = this.keys[0];
                    if(v == key) {
                        return 0;
                    } else {
                        return v > key?-1:-2;
                    }
                }
            }
        }

        // Copies the non-null entries and puts the new pair in key order.
        public final ThreadValueMap withValue(Object value, long key) {
            Object[] valueList = this.values;
            // Counts non-null values across the whole values array to size the result.
            int size = 0;

            for(Object v : valueList) {
                if(v != null) {
                    ++size;
                }
            }

            int size1 = size + 1;
            long[] keyList = new long[size1];
            Object[] newValueList = new Object[size1];
            if(size1 > 1) {
                int i = 0;
                int oldIndex = 0;

                // First phase copies non-null entries while keys are not above the new key; on
                // meeting a larger key it writes the new pair and stops, leaving oldIndex on that
                // larger key.
                for(; i < size1 && oldIndex < this.size; ++oldIndex) {
                    long k = this.keys[oldIndex];
                    Object v = valueList[oldIndex];
                    if(k > key) {
                        keyList[i] = key;
                        newValueList[i] = value;
                        ++i;
                        break;
                    }

                    if(v != null) {
                        keyList[i] = k;
                        newValueList[i] = v;
                        ++i;
                    }
                }

                // If the old entries ran out without a larger key, the new pair goes last.
                if(oldIndex == this.size) {
                    keyList[size] = key;
                    newValueList[size] = value;
                } else {
                    // Otherwise the rest, from the larger key on, is copied, again skipping null
                    // values; keys 10 and 30 plus 20 give 10, 20, 30.
                    while(i < size1) {
                        long k = this.keys[oldIndex];
                        Object v = valueList[oldIndex];
                        if(v != null) {
                            keyList[i] = k;
                            newValueList[i] = v;
                            ++i;
                        }

                        ++oldIndex;
                    }
                }
            } else {
                // With nothing to copy the result holds only the new pair.
                keyList[0] = key;
                newValueList[0] = value;
            }

            return new ThreadValueMap(size1, keyList, newValueList);
        }
    }
}
