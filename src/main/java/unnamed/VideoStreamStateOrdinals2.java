/*
 * Lookup table for switch statements on VideoStreamState, indexed by ordinal: CLOSED maps to 1 and
 * all other constants map to 0.
 */
package unnamed;

import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState;

public abstract class VideoStreamStateOrdinals2 {

   public static final int[] $SwitchMap$com$dalronex$kiwiotbaselib$openapi$result$VideoStreamState;

   static {
      int[] ordinals = new int[VideoStreamState.values().length];
      try {
         ordinals[VideoStreamState.CLOSED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$dalronex$kiwiotbaselib$openapi$result$VideoStreamState = ordinals;
   }
}
