/*
 * Saves the state of a suspended emit call and, when resumed, calls the collector's emit again
 * with itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationFrame {
   public Object result;
   public int label;
   public final AnnouncementFlowCollector collector;

   public EmitContinuation(AnnouncementFlowCollector collector, ContinuationRef completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit and keeps the lower state bits.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
