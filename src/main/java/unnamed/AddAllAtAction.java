/*
 * Holds an insertion index and a collection; invoking it casts the argument to a List and inserts
 * every element at that index, returning the result of addAll.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class AddAllAtAction implements EffectAction {

    public final int index;
    public final Collection elements;

    public AddAllAtAction(int i, Collection collection) {
        this.index = i;
        this.elements = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        Collection collection = this.elements;
        return ((List) obj).addAll(this.index, collection);
    }
}
