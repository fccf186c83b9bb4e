/*
 * One two-argument function object serves several unrelated callbacks: invoke switches on
 * switching_field and reads target and both arguments as that kind expects. Kind 0 emits the live
 * player's control overlay in a reusable box node and keeps each button's callback in a remembered
 * slot across passes. Kinds 1 and 4 render a box or a message banner with fixed flags, kind 2
 * files an object into a lifecycle dispatcher by its type, and kind 5 forwards two floats to the
 * fisheye setting. Kinds 7 and 9 take snapshot change sets: one records invalidations under a lock
 * and resumes pending work, the other queues them without a lock.
 */
package unnamed;

// Moved verbatim from ControllerCallback.java: its cases 0-5, 7 and 9, which need Jetpack Compose runtime/UI
// internals (cases 0-4, 7, 9) or LockLivePlayer, the part of the missing LockLivePlayerActivity (case 5).
// In ControllerCallback these kinds fall to the default branch. This file stays on the pom's left.out list.

import com.dalronex.dalronex_ijkplayer.LockLivePlayer;
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds no state beyond the two final fields, so an instance always runs the same case on the same
 * target.
 */
final class ControllerCallbackUnbuilt {
    /**
     * Chooses the case in invoke; 6, 8 and any value outside 0 to 9 match no case and return null.
     */
    public final int switching_field;
    /**
     * Each case casts it to its own type: the activity for 0, a modifier for 1, a dispatcher for
     * 2, a message for 4, a player for 5, a recompose controller for 7 and a state change observer
     * for 9.
     */
    public final Object target;

    /**
     * obj and obj2 take their meaning from the case: a composer and a flags Integer for 0, 1, 3
     * and 4; an Integer and an object to route for 2; two Floats for 5; a changed set and a
     * snapshot handle for 7 and 9. An argument of another type fails at its cast with
     * ClassCastException, and a null Integer or Float fails when it is unboxed.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0: {
                // The activity supplies every state the overlay shows and is the receiver of every
                // callback built below.
                LockLivePlayerActivity lockLivePlayerActivity = (LockLivePlayerActivity) this.target;
                UiComposer uiComposer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                int i = LockLivePlayerActivity.stableMarker;
                EmptyMarker empty = ComposerDefaults.EMPTY;
                // The low two bits of the flags decide whether this call may skip. For flags 2
                // (binary 10), changed is false and firstBit is 0; for 3, changed is true and
                // firstBit is 1; for 0, changed is true and firstBit is 0.
                boolean changed = (intValue & 3) != 2;
                int firstBit = intValue & 1;
                // The cast gives access to shouldExecute, inserting, compoundKey and the node and
                // remembered-slot calls used below.
                UiComposerImpl composer = (UiComposerImpl) uiComposer;
                // When the composer says to execute, the box with the control bar and the optional
                // banner is emitted. Otherwise skipToGroupEnd keeps what was emitted before.
                if (composer.shouldExecute(firstBit, changed)) {
                    // Both states are read fresh on each executing pass, and the resolved
                    // headline, caption and indicator go into the control bar state further down.
                    ResolvedStatus status = StatusResolver.resolve(
                            (ConnectionState) lockLivePlayerActivity.connectionState.getValue(),
                            (TalkState) lockLivePlayerActivity.talkState.getValue());
                    ModifierElement modifier = Modifiers.base;
                    // One layout policy, built for top-start alignment, lays out both the control
                    // bar and the optional banner.
                    LayoutPolicy policy = BoxLayout.policyFor(Alignments.topStart);
                    // Long.hashCode folds the 64-bit key into an int as the XOR of its two halves;
                    // a key of 0x100000002 becomes 1 ^ 2 = 3.
                    int hashCode = Long.hashCode(composer.compoundKey);
                    LocalMap localMap = composer.currentLocalMap();
                    // The locals and the materialized modifier are computed before the node is
                    // started, and they reach it only through the setters below.
                    ViewModifier materialized = ModifierMaterializer.materialize(composer, modifier);
                    UiNodeFactory.COMPANION.getClass();
                    // Used only on the inserting path, where createNode builds the node from it.
                    NodeConstructor constructor = UiNodeSetters.nodeConstructor;
                    // The node started here is closed by endGroup(true) at the end. On first
                    // insertion a node is created; after that the existing node is reused.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // These setters run on both the create path and the reuse path, so a reused
                    // node also receives the current policy, locals, key and modifier.
                    NodeUpdater.set(composer, UiNodeSetters.measurePolicySetter, policy);
                    NodeUpdater.set(composer, UiNodeSetters.localMapSetter, localMap);
                    NodeUpdater.set(composer, UiNodeSetters.compoundKeySetter, Integer.valueOf(hashCode));
                    NodeUpdater.apply(composer, UiNodeSetters.reuseSetter);
                    NodeUpdater.set(composer, UiNodeSetters.modifierSetter, materialized);
                    // The alert flag is true whenever alertCode holds any value, including 0; it
                    // is false only when the value is null.
                    LiveControlsState state = new LiveControlsState(lockLivePlayerActivity.headerState(),
                            (Boolean) lockLivePlayerActivity.connected.getValue(),
                            lockLivePlayerActivity.mediaState().audioOn,
                            lockLivePlayerActivity.mediaState().micOn,
                            lockLivePlayerActivity.mediaState().videoOn,
                            (Boolean) lockLivePlayerActivity.unlockEnabled.getValue(),
                            status.headline, status.caption,
                            (Integer) lockLivePlayerActivity.alertCode.getValue() != null,
                            status.indicator,
                            lockLivePlayerActivity.mediaState().fishMode);
                    // Each callback is remembered and only rebuilt when the activity instance changes.
                    boolean changedCapture = composer.changed(lockLivePlayerActivity);
                    // rememberedValue() takes no key, so the ten remembered blocks below must keep
                    // this order. Moving one would hand each later block a callback cached for
                    // another method.
                    Object captureRef = composer.rememberedValue();
                    // empty means nothing has been stored in this slot yet, which is the case on
                    // the first run.
                    if (changedCapture || captureRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "captureFrame", "captureFrame()V", 0, 3);
                        composer.updateRememberedValue(ref);
                        captureRef = ref;
                    }
                    // The stored object is cast back through CallableRef to Callback0, so a slot
                    // holding another kind of value fails here with ClassCastException.
                    Callback0 onCapture = (Callback0) (CallableRef) captureRef;
                    boolean changedTalking = composer.changed(lockLivePlayerActivity);
                    Object talkRef = composer.rememberedValue();
                    if (changedTalking || talkRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "toggleTalking", "toggleTalking()V", 0, 4);
                        composer.updateRememberedValue(ref);
                        talkRef = ref;
                    }
                    Callback0 onToggleTalking = (Callback0) (CallableRef) talkRef;
                    boolean changedEnd = composer.changed(lockLivePlayerActivity);
                    Object endRef = composer.rememberedValue();
                    if (changedEnd || endRef == empty) {
                        endRef = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "endSession", "endSession()V", 0, 5);
                        composer.updateRememberedValue(endRef);
                    }
                    Callback0 onEndSession = (Callback0) (CallableRef) endRef;
                    boolean changedMuted = composer.changed(lockLivePlayerActivity);
                    Object muteRef = composer.rememberedValue();
                    if (changedMuted || muteRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "toggleMuted", "toggleMuted()V", 0, 6);
                        composer.updateRememberedValue(ref);
                        muteRef = ref;
                    }
                    Callback0 onToggleMuted = (Callback0) (CallableRef) muteRef;
                    boolean changedInteraction = composer.changed(lockLivePlayerActivity);
                    Object interactionRef = composer.rememberedValue();
                    if (changedInteraction || interactionRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "noteControlInteraction", "noteControlInteraction()V", 0, 7);
                        composer.updateRememberedValue(ref);
                        interactionRef = ref;
                    }
                    Callback0 onControlInteraction = (Callback0) (CallableRef) interactionRef;
                    boolean changedEvent = composer.changed(lockLivePlayerActivity);
                    Object eventRef = composer.rememberedValue();
                    if (changedEvent || eventRef == empty) {
                        // Unlike its neighbours, this is a lambda taking one argument, and it is
                        // consumed as a Callback1.
                        eventRef = new LivePlayerActivityLambda(lockLivePlayerActivity, 1);
                        composer.updateRememberedValue(eventRef);
                    }
                    // The lambda is cast straight to Callback1, without going through CallableRef
                    // as the method references are.
                    Callback1 onPlayerEvent = (Callback1) eventRef;
                    boolean changedTwoWay = composer.changed(lockLivePlayerActivity);
                    Object twoWayRef = composer.rememberedValue();
                    if (changedTwoWay || twoWayRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "toggleTwoWayVideo", "toggleTwoWayVideo()V", 0, 8);
                        composer.updateRememberedValue(ref);
                        twoWayRef = ref;
                    }
                    Callback0 onToggleTwoWayVideo = (Callback0) (CallableRef) twoWayRef;
                    boolean changedUnlock = composer.changed(lockLivePlayerActivity);
                    Object unlockRef = composer.rememberedValue();
                    if (changedUnlock || unlockRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "showUnlockDialog", "showUnlockDialog()V", 0, 9);
                        composer.updateRememberedValue(ref);
                        unlockRef = ref;
                    }
                    Callback0 onShowUnlock = (Callback0) (CallableRef) unlockRef;
                    boolean changedCamera = composer.changed(lockLivePlayerActivity);
                    Object cameraRef = composer.rememberedValue();
                    if (changedCamera || cameraRef == empty) {
                        MethodRefAdapter ref = new MethodRefAdapter(0, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "switchCamera", "switchCamera()V", 0, 10);
                        composer.updateRememberedValue(ref);
                        cameraRef = ref;
                    }
                    Callback0 onSwitchCamera = (Callback0) (CallableRef) cameraRef;
                    boolean changedFisheye = composer.changed(lockLivePlayerActivity);
                    Object fisheyeRef = composer.rememberedValue();
                    if (changedFisheye || fisheyeRef == empty) {
                        // The fisheye handler takes a FISH_MODE argument, so it is a one-argument
                        // reference passed as a Callback1.
                        UnaryMethodRefAdapter ref = new UnaryMethodRefAdapter(1, lockLivePlayerActivity, LockLivePlayerActivity.class,
                                "toggleFisheyeMode", "toggleFisheyeMode(Lcom/dalronex/dalronex_ijkplayer/FISH_MODE;)V", 0, 2);
                        composer.updateRememberedValue(ref);
                        fisheyeRef = ref;
                    }
                    // The eleven callbacks are passed by position, so reordering them here changes
                    // which method each parameter of render calls; the flags passed are 0.
                    LiveControlBar.render(state, onCapture, onToggleTalking, onEndSession, onToggleMuted,
                            onControlInteraction, onPlayerEvent, onToggleTwoWayVideo, onShowUnlock, onSwitchCamera,
                            (Callback1) (CallableRef) fisheyeRef, composer, 0);
                    // The banner is emitted only while errorMessage is non-null.
                    String errorMessage = (String) lockLivePlayerActivity.errorMessage.getValue();
                    if (errorMessage == null) {
                        // The two branches open groups with different keys, so the banner branch
                        // stays in a group distinct from the empty one. Both are closed by the
                        // endGroup(false) below.
                        composer.startReplaceGroup(-1968904172);
                    } else {
                        composer.startReplaceGroup(-1968904171);
                        // The banner gets flags 0 here, while case 4 renders the same banner with
                        // changedFlags(1).
                        MessageBanner.render(errorMessage, composer, 0);
                    }
                    composer.endGroup(false);
                    // Closes the node opened by startReusableNode.
                    composer.endGroup(true);
                } else {
                    // On a skipping pass, the state reads and the remembered slots above are not
                    // touched at all.
                    composer.skipToGroupEnd();
                }
                // The executing path and the skipping path both end here with Unit.
                return UnitValue.INSTANCE;
            }
            // Renders the target modifier as a box through the composer in obj.
            case 1: {
                ViewModifier modifier = (ViewModifier) this.target;
                UiComposer uiComposer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                // obj2 is only checked to be a non-null Integer. The flags passed on are always
                // changedFlags(1), never the caller's.
                BoxLayout.render(modifier, uiComposer, NodeUpdater.changedFlags(1));
                return UnitValue.INSTANCE;
            }
            case 2: {
                // obj only has to be a non-null Integer; the type of obj2 alone decides which of
                // the branches below run.
                LifecycleDispatcher dispatcher = (LifecycleDispatcher) this.target;
                ((Integer) obj).getClass();
                // The three instanceof checks are independent, so an object of several of these
                // kinds is handled by each matching branch in turn.
                if (obj2 instanceof NodeLifecycleCallback) {
                    NodeLifecycleCallback callback = (NodeLifecycleCallback) obj2;
                    // Whatever the field holds is cast to HashSlotSet, so only that type, or null,
                    // may be stored there.
                    HashSlotSet releasingNodes = (HashSlotSet) dispatcher.releasingNodes;
                    // The release set is created on first use and kept on the dispatcher for later
                    // calls.
                    if (releasingNodes == null) {
                        int capacity = SlotSetDefaults.initialCapacity;
                        releasingNodes = new HashSlotSet();
                        dispatcher.releasingNodes = releasingNodes;
                    }
                    // The callback goes both into the release set and onto the pending list.
                    releasingNodes.insert(callback);
                    ((NodeList) dispatcher.pendingNodes).append(callback);
                }
                if (obj2 instanceof DisposableEntry) {
                    // An object that is both a callback and an entry has already been queued above
                    // by the time it is forgotten here.
                    dispatcher.forget((DisposableEntry) obj2);
                }
                if (obj2 instanceof ScopeHolder) {
                    ((ScopeHolder) obj2).dispose();
                }
                return UnitValue.INSTANCE;
            }
            // Reads the same low-two-bit flags as case 0; when the composer does not execute, it
            // skips to the group end and returns Unit.
            case 3: {
                UiComposer uiComposer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                boolean changed = (intValue & 3) != 2;
                int firstBit = intValue & 1;
                UiComposerImpl composer = (UiComposerImpl) uiComposer;
                if (composer.shouldExecute(firstBit, changed)) {
                    throw null;
                }
                composer.skipToGroupEnd();
                return UnitValue.INSTANCE;
            }
            case 4: {
                String message = (String) this.target;
                UiComposer uiComposer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                // obj2 is only checked to be a non-null Integer; the banner always gets
                // changedFlags(1).
                MessageBanner.render(message, uiComposer, NodeUpdater.changedFlags(1));
                return UnitValue.INSTANCE;
            }
            case 5: {
                // Takes the player as target and two Floats, which are used only when the VR check
                // below passes.
                LockLivePlayer lockLivePlayer = (LockLivePlayer) this.target;
                float floatValue = (Float) obj;
                float floatValue2 = (Float) obj2;
                Set set = LockLivePlayer.connectingStates;
                // Fisheye parameters are forwarded only in VR mode while the player is active.
                // Without an ijk manager the call does nothing.
                if (lockLivePlayer.getFishMode() == FishMode.VR && lockLivePlayer.isActive()) {
                    IjkPlayerManager ijkManager = lockLivePlayer.getIjkManager();
                    if (ijkManager != null) {
                        // The first argument is the value of the mode read again here, the one
                        // that passed the VR check. The two Floats follow in the order they were
                        // given.
                        ijkManager.setFisheyeParams(lockLivePlayer.getFishMode().value, floatValue, floatValue2);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                RecomposeController controller = (RecomposeController) this.target;
                // Holds the objects changed in a snapshot; obj2 carries the snapshot handle.
                Set changedSet = (Set) obj;
                SnapshotHandle snapshot = (SnapshotHandle) obj2;
                Object continuation = null;
                // Invalidations are collected under stateLock, and only while the state compares
                // at or above Idle. Otherwise the changes are dropped and nothing is resumed.
                synchronized (controller.stateLock) {
                    if (((RecomposeState) controller.stateFlow.getValue()).compareTo(RecomposeState.Idle) >= 0) {
                        // The additions go into the controller's shared set, which is why the walk
                        // stays inside the lock.
                        HashSlotSet invalidations = controller.snapshotInvalidations;
                        // A ScatterSetWrapper is walked through its backing arrays; any other Set
                        // is iterated normally.
                        if (changedSet instanceof ScatterSetWrapper) {
                            HashSlotSet slotSet = ((ScatterSetWrapper) changedSet).set;
                            Object[] elements = slotSet.elements;
                            long[] metadata = slotSet.metadata;
                            // For metadata of length 3, lastGroup is 1: group 0 scans 8 slots and
                            // group 1 scans 7, so at most elements 0 to 14 are read and the final
                            // metadata word is never walked. A length of 1 gives -1 and skips the
                            // walk.
                            int lastGroup = metadata.length - 2;
                            // Walks the packed metadata words; a byte below 0x80 marks a used slot.
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    // The mask keeps one top bit per byte, and only when that
                                    // byte's top bit is 1 and its lowest bit is 0. If all eight
                                    // bytes qualify, every byte is at least 0x80, so no slot is
                                    // used and the group is skipped. A byte of 0x80 qualifies; a
                                    // byte of 0x05 does not.
                                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // Every group covers 8 slots except the last. For group <
                                        // lastGroup the shifted sign bit is 0, giving 8. At group
                                        // == lastGroup, ~0 is -1, giving 7, and the walk stops
                                        // after that group.
                                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // 255 & word isolates the lowest byte, which belongs
                                            // to the current slot; a byte of 0x05 counts as used
                                            // and 0x80 does not.
                                            if ((255 & word) < 128) {
                                                // The slot index is group * 8 + slot; for example,
                                                // group 2, slot 5 is element 21.
                                                Object element = elements[(group << 3) + slot];
                                                // Tracked states are added only when isReadIn(1)
                                                // holds; any other object is always added.
                                                if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(1)) {
                                                    invalidations.add(element);
                                                }
                                            }
                                            // Shifting by 8 moves the next slot's metadata byte
                                            // into the low bits.
                                            word >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    // A group skipped by the mask never reaches the slotCount
                                    // check, so this test is what ends the walk when the last
                                    // group is skipped.
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object element : changedSet) {
                                // Uses the same filter as the packed walk, so both kinds of set
                                // record the same elements.
                                if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(1)) {
                                    invalidations.add(element);
                                }
                            }
                        }
                        // The continuation is taken under the same lock as the additions above.
                        continuation = controller.nextWorkContinuation();
                    }
                }
                // It is resumed only after the lock is released, so code run by the resumption
                // does not execute under stateLock.
                if (continuation != null) {
                    ((PendingContinuation) continuation).resumeWith(UnitValue.INSTANCE);
                }
                return UnitValue.INSTANCE;
            }
            // Queues the changed set from obj on the observer; obj2 carries the snapshot handle.
            case 9: {
                StateChangeObserver observer = (StateChangeObserver) this.target;
                Set changedSet = (Set) obj;
                SnapshotHandle snapshot = (SnapshotHandle) obj2;
                // Lock-free append: pendingChanges holds null, one Set, or a List of Sets. The new
                // Set is merged into whichever form is there and written back by compare-and-set.
                AtomicReference pendingChanges = observer.pendingChanges;
                while (true) {
                    // current is read once per attempt and serves both for the merge and as the
                    // expected value of the swap.
                    Object current = pendingChanges.get();
                    Collection updated;
                    // null becomes the set itself, a Set becomes a two-element list, and a List
                    // gains this set; for example, [a, b] becomes [a, b, c].
                    if (current == null) {
                        updated = changedSet;
                    } else if (current instanceof Set) {
                        updated = ListUtil.listOfAll(new Set[]{(Set) current, changedSet});
                    } else if (current instanceof List) {
                        updated = CollectionOps.plus((Collection) current, ListUtil.listOfSingle(changedSet));
                    } else {
                        // Any other stored type breaks the invariant above and raises an error.
                        RuntimeErrors.composeRuntimeError("Unexpected notification");
                        throw new UnreachableError();
                    }
                    while (true) {
                        // If the swap fails but the reference still equals current, it is retried.
                        // Once another thread has replaced it, the merge is recomputed from the
                        // new value.
                        if (pendingChanges.compareAndSet(current, updated)) {
                            // The notifier runs only when drainChanges reports work, after the new
                            // changes are published.
                            if (observer.drainChanges()) {
                                observer.changeNotifier.invoke(new ObserverLambda(observer, 22));
                            }
                            // Returns only after its own set is stored, whether or not the
                            // notifier ran.
                            return UnitValue.INSTANCE;
                        }
                        if (pendingChanges.get() != current) {
                            break;
                        }
                    }
                }
            }
        }
        // Reached only by kinds with no case, which return null where the handled kinds return
        // Unit.
        return null;
    }
}
