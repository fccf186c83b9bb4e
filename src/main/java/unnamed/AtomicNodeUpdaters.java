/*
 * Adapts five caller-supplied AtomicReferenceFieldUpdater instances to the transition hooks this
 * class overrides. Two hooks store a node's next link or thread with lazySet. The other three
 * perform compare-and-set on a NodeState field and report whether the swap happened.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicNodeUpdaters extends InternalUtils {

   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;
   public final AtomicReferenceFieldUpdater sCasUpdater;
   public final AtomicReferenceFieldUpdater objectCasUpdater;


   public AtomicNodeUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater sCasUpdater, AtomicReferenceFieldUpdater objectCasUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.stateUpdater = stateUpdater;
      this.sCasUpdater = sCasUpdater;
      this.objectCasUpdater = objectCasUpdater;
   }

   @Override
   public final void onTransition(SlotNode node, SlotNode next) {
      // lazySet is an ordered store without a full fence, so other threads are not guaranteed to
      // see the new link at once.
      this.nextUpdater.lazySet(node, next);
   }

   @Override
   public final void onTransitionOnThread(SlotNode node, Thread thread) {
      this.threadUpdater.lazySet(node, thread);
   }

   @Override
   public final boolean matchesTransition(NodeState state, StateValue expected, StateValue update) {
      AtomicReferenceFieldUpdater updater;
      // Retries compareAndSet only while the field still holds expected, which absorbs a spurious
      // CAS failure. Once the field reads as any other value, the method returns false. The two
      // methods below use the same loop with their own updater.
      do {
         updater = this.sCasUpdater;
         if(updater.compareAndSet(state, expected, update)) {
            return true;
         }
      } while(updater.get(state) == expected);

      return false;
   }

   @Override
   public final boolean matchesTransitionValues(NodeState state, Object expected, Object update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.objectCasUpdater;
         if(updater.compareAndSet(state, expected, update)) {
            return true;
         }
      } while(updater.get(state) == expected);

      return false;
   }

   @Override
   public final boolean matchesState(NodeState state, SlotNode expected, SlotNode update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.stateUpdater;
         if(updater.compareAndSet(state, expected, update)) {
            return true;
         }
      } while(updater.get(state) == expected);

      return false;
   }
}
