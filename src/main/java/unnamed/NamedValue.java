/*
 * Base for named values: subclasses supply computeValue, toString returns the name, and lastValue
 * starts at -1.
 */
package unnamed;

public abstract class NamedValue {

   public final String name;
   public final boolean active;
   public long lastValue;
   public ValueQueue owner;


   public NamedValue(String name, boolean active) {
      // getClass() throws NullPointerException for a null name before any field is assigned.
      name.getClass();
      this.name = name;
      this.active = active;
      this.lastValue = -1L;
   }

   public abstract long computeValue();

   @Override
   public final String toString() {
      return this.name;
   }
}
