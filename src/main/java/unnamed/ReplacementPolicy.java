/*
 * Four replacement policies; ordinals follow the declared order from ALWAYS_OVERRIDE to OPTIONAL.
 */
package unnamed;

public enum ReplacementPolicy {

   ALWAYS_OVERRIDE,
   HIGH_PRIORITY_REQUIRED,
   REQUIRED,
   OPTIONAL;


   private ReplacementPolicy() {}
}
