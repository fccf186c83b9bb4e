/*
 * Exposes the values of a backing map as a Collection, with kind choosing the map type: 0 means a
 * LinkedMap and any other value means an ArrayMapCore. Each operation switches on kind and either
 * calls the map directly or falls back to AbstractCollection, whose defaults work through size and
 * iterator. Adding is rejected, while removing and clearing write through to the map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollection extends AbstractCollection implements Collection, ListBridge {
    public final int kind;
    /**
     * Typed as Object and cast on every use, so a map that does not match kind fails with
     * ClassCastException on the first call.
     */
    public final Object backingMap;

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    /**
     * For other kinds, super.addAll calls add for each element, so it still throws for any
     * non-empty argument and returns false for an empty one.
     */
    @Override
    public boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return super.addAll(collection);
        }
    }

    @Override
    public final void clear() {
        int i = this.kind;
        Object o = backingMap;
        switch (i) {
            case 0:
                ((LinkedMap) o).clear();
                break;
            default:
                ((ArrayMapCore) o).clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object element) {
        int i = this.kind;
        Object o = this.backingMap;
        switch (i) {
            case 0:
                return ((LinkedMap) o).containsValue(element);
            default:
                return ((ArrayMapCore) o).containsValue(element);
        }
    }

    /**
     * The fallback calls size(), which reads the ArrayMapCore count.
     */
    @Override
    public boolean isEmpty() {
        int i = this.kind;
        Object o = this.backingMap;
        switch (i) {
            case 0:
                return ((LinkedMap) o).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Object o = this.backingMap;
        switch (i) {
            case 0:
                return new MapValueIterator((LinkedMap) o, 2);
            default:
                // A fresh set of eight NodeImpl objects is built for every iterator, so iterators
                // never share them.
                Node[] nodeArr = new Node[8];
                for (int index2 = 0; index2 < 8; index2++) {
                    ((nodeArr[index2])) = new NodeImpl(2);
                }
                return new MapIterator((ArrayMapCore) o, nodeArr);
        }
    }

    /**
     * Kind 0 checks mutability before searching and removes only the first entry whose value
     * matches. The other kind removes through the iterator's remove, via AbstractCollection.
     */
    @Override
    public boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                LinkedMap linkedMap = (LinkedMap) this.backingMap;
                linkedMap.checkMutable();
                int index = linkedMap.indexOfValue(element);
                if (index < 0) {
                    return false;
                } else {
                    linkedMap.removeEntryAt(index);
                    return true;
                }
            default:
                return super.remove(element);
        }
    }

    /**
     * Kind 0 runs the same checkMutable guard as remove before delegating, so the guard runs even
     * when nothing would be removed.
     */
    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ((LinkedMap) this.backingMap).checkMutable();
                return super.removeAll(collection);
            default:
                return super.removeAll(collection);
        }
    }

    /**
     * The same up-front checkMutable guard as removeAll applies to kind 0 here.
     */
    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ((LinkedMap) this.backingMap).checkMutable();
                return super.retainAll(collection);
            default:
                return super.retainAll(collection);
        }
    }

    /**
     * Reads the map's length or count field directly, without iterating.
     */
    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((LinkedMap) backingMap).length;
            default:
                return ((ArrayMapCore) backingMap).count;
        }
    }

    public MapCollection(Object backingMap, int kind) {
        super();
        this.kind = kind;
        this.backingMap = backingMap;
    }
}
