/*
 * Defaults for subclasses: accepts rejects any int array, and isEnabled returns false.
 */
package unnamed;

public abstract class Capability {
   public boolean accepts(int[] values) {
      return false;
   }

   public boolean isEnabled() {
      return false;
   }
}
