/*
 * Stage that takes the ObserverHolder from its first object argument and adds it to both the
 * dispatcher's pending list and its tracked set. DEFAULT passes 0, 1 and 1 to the base
 * constructor.
 */
package unnamed;

public final class PipelineStage extends BaseStage {

   public static final PipelineStage DEFAULT = new PipelineStage(0, 1, 1);


   @Override
   public final void execute(StageArgs args, EntityModel entityModel, SlotEditor slots, RememberDispatcher dispatcher, ErrorContext errorContext) {
      ObserverHolder holder = (ObserverHolder)args.getObject(0);
      HolderList pending = (HolderList)dispatcher.pending;
      pending.add(holder);
      ((HolderSet)dispatcher.tracked).add(holder);
   }

   public PipelineStage(int intCount, int objectCount, int flags) {
      super(intCount, objectCount, flags);
   }
}
