/*
 * Read-only list view presenting the wrapped list in reverse order; it reads through to the
 * wrapped list on every call.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ReversedList extends AbstractReadOnlyList {
   public final List items;

   public ReversedList(List list) {
      super(0);
      this.items = list;
   }

   @Override
   public final int getSize() {
      return this.items.size();
   }

   /**
    * Index i maps to lastIndex - i: with three items, get(0) returns items.get(2) and get(2)
    * returns items.get(0).
    */
   public Object get(int index) {
      Object obj;
      if (0 <= index && index <= ListUtil.lastIndex(this)) {
         int reversedIndex = (ListUtil.lastIndex(this) - index) ;
         obj = this.items.get(reversedIndex);
      } else {
         // Any index outside 0 to lastIndex, including every index of an empty list, throws with
         // the valid range in the message.
         throw new IndexOutOfBoundsException("Element index " + index + " must be in range [" + new IndexRange(0, ListUtil.lastIndex(this), 1) + "].");
      }

      return obj;
   }

   public Iterator iterator() {
      return new ReversedListIterator(this, 0);
   }

   public ListIterator listIterator() {
      return new ReversedListIterator(this, 0);
   }

   /**
    * The iterator starts at the given position within the reversed order.
    */
   public ListIterator listIterator(int index) {
      return new ReversedListIterator(this, index);
   }
}
