/*
 * Keeps a growable stack of ints in one array, with size marking the top. Pushes double the array
 * when it fills. Triples are pushed as three adjacent values, which sortTriples orders in place
 * using swapTriples; peekOr and pop read the top entry.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayStack {
   public int size;
   public int[] data;

   public IntArrayStack() {
      this.data = new int[10];
   }

   public IntArrayStack(int initialCapacity) {
      this.data = new int[initialCapacity];
   }

   public int peekOr(int defaultValue) {
      int i = this.size - 1;
      // On an empty stack i is -1, so the default is returned and the array is not read.
      return i >= 0 ? this.data[i] : defaultValue;
   }

   public int pop() {
      // The caller must make sure the stack is not empty; otherwise the index is -1 and the array
      // access throws.
      return this.data[--this.size];
   }

   public void push(int value) {
      int[] prev = this.data;
      int[] dst = prev;
      if (this.size >= prev.length) {
         dst = Arrays.copyOf(prev, prev.length * 2);
         this.data = dst;
      }

      dst[this.size++] = value;
   }

   public void pushTriple(int a, int b, int c) {
      int start = this.size;
      int[] prev = this.data;
      int nextSize = start + 3;
      int[] dst = prev;
      // The array grows at most once and doubles. With 10 slots and size 7, nextSize 10 triggers a
      // copy to 20.
      if (nextSize >= prev.length) {
         dst = Arrays.copyOf(prev, prev.length * 2);
         this.data = dst;
      }

      // c is added to the first two values and also stored alone, so the arguments (2, 5, 1) are
      // stored as 3, 6, 1.
      dst[start] = a + c;
      dst[start + 1] = b + c;
      dst[start + 2] = c;
      this.size = nextSize;
   }

   public void pushQuad(int a, int b, int c, int d) {
      int start = this.size;
      int[] prev = this.data;
      int nextSize = start + 4;
      int[] dst = prev;
      if (nextSize >= prev.length) {
         dst = Arrays.copyOf(prev, prev.length * 2);
         this.data = dst;
      }

      dst[start] = a;
      dst[start + 1] = b;
      dst[start + 2] = c;
      dst[start + 3] = d;
      this.size = nextSize;
   }

   // Quicksorts the triples from start to end (inclusive) by their first value, then their second.
   public void sortTriples(int start, int end) {
      // The last triple is the pivot and j marks the last triple not above it. For first values 5,
      // 2, 4 at offsets 0, 3, 6, the pass moves 2 to the front and the final swap gives 2, 4, 5.
      // It then recurses on (0, 0) and (9, 6), which both stop.
      if (start < end) {
         int j = start - 3;

         for(int i = start; i < end; i += 3) {
            int[] values = this.data;
            int p0 = values[i];
            int p1 = values[end];
            if (p0 < p1 || p0 == p1 && values[i + 1] <= values[end + 1]) {
               j += 3;
               this.swapTriples(j, i);
            }
         }

         this.swapTriples(j + 3, end);
         this.sortTriples(start, j);
         this.sortTriples(j + 6, end);
      }
   }

   public void swapTriples(int a, int b) {
      int[] values = this.data;
      int tmp = values[a];
      values[a] = values[b];
      values[b] = tmp;
      int a1 = a + 1;
      int b1 = b + 1;
      tmp = values[a1];
      values[a1] = values[b1];
      values[b1] = tmp;
      int a2 = a + 2;
      int b2 = b + 2;
      tmp = values[a2];
      values[a2] = values[b2];
      values[b2] = tmp;
   }
}
