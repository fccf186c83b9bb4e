/*
 * Holds an instance value field and a static lazy value created in SYNCHRONIZED mode when the
 * class loads.
 */
package unnamed;

public final class LazyStateHolder {

   public static final LazyValue2 lazyValue;
   public HolderContent value;

   static {
      ProviderFactory factory = new ProviderFactory(6);
      lazyValue = LazyKt.lazy(LazyMode.SYNCHRONIZED, factory);
   }
}
