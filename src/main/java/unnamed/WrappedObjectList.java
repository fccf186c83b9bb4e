/*
 * Presents an ArrayBuffer as a java.util.List by forwarding each call to the wrapped buffer, whose
 * items array and size field it also reads and writes directly. get, set, remove(int) and subList
 * first go through ListRangeChecks, while add(int, Object) and addAll(int, Collection) pass the
 * index straight to the buffer. Iterators are ArrayListIterator instances and subList returns a
 * SubListView, both constructed with this list itself.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class WrappedObjectList implements List, ListBridge {

    /**
     * The caller's buffer is held as given, so changes through this list and through the buffer
     * act on the same contents.
     */
    public final ArrayBuffer list;

    public WrappedObjectList(ArrayBuffer list) {
        this.list = list;
    }

    @Override
    public final boolean add(Object obj) {
        this.list.add(obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ArrayBuffer buffer = this.list;
        // Appends by inserting at the current buffer.size.
        return buffer.addAll(buffer.size, collection);
    }

    @Override
    public final void clear() {
        list.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return list.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Stops at the first element not found; an empty argument gives true.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!this.list.contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ListRangeChecks.checkIndex(i, this);
        // Reads the array slot directly once checkIndex has accepted i.
        return list.items[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return list.indexOf(obj);
    }

    @Override
    public final boolean isEmpty() {
        return list.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayListIterator(0, this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ArrayBuffer buffer = this.list;
        // Scans from size - 1 down with PlayerStateUtil.equal, so with matches at 0 and 2 it
        // returns 2; an empty list or no match gives -1.
        int i = buffer.size - 1;
        Object[] items = buffer.items;
        for (int i2 = i; i2 >= 0; i2--) {
            if (PlayerStateUtil.equal(obj, items[i2])) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new ArrayListIterator(0, this);
    }

    @Override
    public final Object remove(int i) {
        ListRangeChecks.checkIndex(i, this);
        return list.removeAt(i);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        // An empty argument returns false at once. Each element is removed repeatedly until
        // buffer.remove returns false, so duplicates all go: [a, b, a] with argument [a] becomes
        // [b], and the size change from 3 to 1 yields true.
        if (!collection.isEmpty()) {
            ArrayBuffer buffer = this.list;
            int i = buffer.size;
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                while (buffer.remove(element)) {
                    // Repeats until no occurrence of element is left.
                }
            }
            if (i != buffer.size) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ArrayBuffer buffer = this.list;
        int i = buffer.size;
        // Walks from the end so removing at i2 does not shift the entries still to be visited; the
        // result is true only if the size changed.
        for (int i2 = i - 1; -1 < i2; i2--) {
            if (!collection.contains(buffer.items[i2])) {
                buffer.removeAt(i2);
            }
        }
        return i != buffer.size;
    }

    @Override
    public final Object set(int i, Object obj) {
        ListRangeChecks.checkIndex(i, this);
        Object[] items = this.list.items;
        Object previous = items[i];
        items[i] = obj;
        return previous;
    }

    @Override
    public final int size() {
        return list.size;
    }

    @Override
    public final List subList(int i, int i2) {
        ListRangeChecks.checkRange(i, this, i2);
        return new SubListView(i, this, i2);
    }

    @Override
    public final Object[] toArray() {
        return xy1.z0(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return xy1.A0(this, array);
    }

    @Override
    public final void add(int i, Object element) {
        // No range check happens here; the index goes straight to buffer.insert.
        this.list.insert(i, element);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ArrayListIterator(index, this);
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        ArrayBuffer buffer = this.list;
        return buffer.addAll(index, elements);
    }

    @Override
    public final boolean remove(Object element) {
        return list.remove(element);
    }
}
