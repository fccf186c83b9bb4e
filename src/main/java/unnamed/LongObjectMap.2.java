package unnamed;

public final class LongObjectMap {

   public final int size;
   public final long[] keys;
   public final Object[] values;


   public LongObjectMap(int size, long[] keys, Object[] values) {
      this.size = size;
      this.keys = keys;
      this.values = values;
   }

   /**
    * Binary search over keys[0..size), which must be ascending. A miss returns -(insertion point +
    * 1), and an empty map returns -1.
    */
   public final int indexOfKey(long key) {
      int lastIndex = this.size - 1;
      if(lastIndex == -1) {
         return -1;
      } else {
         int firstIndex = 0;
         if(lastIndex != 0) {
            while(firstIndex <= lastIndex) {
               // For example, with keys {10, 20, 30} and key 25, the search narrows to slot 2 and
               // returns -3.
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
               return v > key?-2:-1;
            }
         }
      }
   }

   // Copies the non-null entries and puts the new pair in key order.
   public final LongObjectMap withValue(Object value, long key) {
      // Null values are dropped from the copy, so the result's size counts only non-null values
      // plus the new pair.
      Object[] valueList = this.values;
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

         for(; i < size1 && oldIndex < this.size; ++oldIndex) {
            long k = this.keys[oldIndex];
            Object v = valueList[oldIndex];
            // The new pair goes before the first larger key, so {10, 30} with key 20 becomes {10,
            // 20, 30}.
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

         // No larger key was found, so the new pair goes last.
         if(oldIndex == this.size) {
            keyList[size] = key;
            newValueList[size] = value;
         } else {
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
         // With no non-null values left, the result holds only the new pair.
         keyList[0] = key;
         newValueList[0] = value;
      }

      return new LongObjectMap(size1, keyList, newValueList);
   }
}
