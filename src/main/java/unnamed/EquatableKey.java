/*
 * Wraps a RoundRect as a key whose equality and hash come only from that rectangle. When the
 * rectangle is not simple, the constructor also builds a path outlining it; otherwise path stays
 * null. getBounds returns a Rectangle with the same four edges.
 */
package unnamed;

public final class EquatableKey extends InternalUtils {

   public final RoundRect roundRect;
   public final PathHolder path;


   public EquatableKey(RoundRect roundRect) {
      this.roundRect = roundRect;
      PathHolder path;
      // Readers of path must handle null for simple rectangles.
      if(!RoundRectFactory.isSimple(roundRect)) {
         path = PathFactory.create();
         PathBuilder.addRoundRect(path, roundRect);
      } else {
         path = null;
      }

      this.path = path;
   }

   @Override
   public final Rectangle getBounds() {
      RoundRect rect = this.roundRect;
      return new Rectangle(rect.left, rect.top, rect.right, rect.bottom);
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof EquatableKey) {
            RoundRect otherRect = ((EquatableKey)other).roundRect;
            if(!this.roundRect.equals(otherRect)) {
               return false;
            }

            return true;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.roundRect.hashCode();
   }
}
