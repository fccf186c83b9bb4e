/*
 * Two compose-runtime functions that place a subcomposition node in the tree. ComposeStateContent
 * remembers a SubcomposeStateHolder across recompositions and passes it, together with the content
 * modifier and body, to ComposeRenderContent. ComposeRenderContent emits or reuses the node,
 * pushes the state, parent, body, local map, modifier and key hash into it, and schedules a side
 * effect when the composer is not skipping. Each function records in a bit mask which arguments
 * changed, lets the composer skip when none did, and registers a restart block so its scope can be
 * re-run with the same arguments.
 */
package unnamed;

public abstract class ComposeUtils {
    public static final ProfileLoggerCallback emptySpacer = new ProfileLoggerCallback(29);
    public static final Object lock = new Object();

    public static final void ComposeStateContent(final ModifierChain content, final TwoArgFunction body, ComposerHandle composer, final int flags) {
        int dirtyFlags;
        ComposerEngine composerImpl = (ComposerEngine) composer;
        composerImpl.startRestartGroup(-1298353104);
        // Each argument has a two-bit group. When the caller left content's group (mask 6) unset,
        // it becomes 4 if content changed and 2 if not; body's group at 16/32 follows the same
        // pattern.
        if ((flags & 6) == 0) {
            dirtyFlags = flags | (composerImpl.changed(content) ? 4 : 2);
        } else {
            dirtyFlags = flags;
        }
        if ((flags & 48) == 0) {
            dirtyFlags |= composerImpl.changedInstance(body) ? 32 : 16;
        }
        boolean skip;
        int dirtyFlags2 = dirtyFlags;
        // Masking with 19 keeps bit 0 and both argument groups. Only the value 18 (2|16: both
        // unchanged, bit 0 clear) passes false to shouldExecute, which lets the composer skip;
        // every other value passes true.
        if ((dirtyFlags & 19) == 18) {
            skip = false;
        } else {
            skip = true;
        }
        if (composerImpl.shouldExecute(dirtyFlags2 & 1, skip)) {
            Object capturedState = composerImpl.rememberedValue();
            // A holder is created only on first composition, while the slot still holds the EMPTY
            // sentinel. Later passes reuse the remembered holder, so the subcomposition keeps its
            // state.
            if (capturedState == ComposerSentinels.EMPTY) {
                capturedState = new SubcomposeStateHolder();
                composerImpl.updateRememberedValue(capturedState);
            }
            // Shifting left by 3 moves each two-bit group up one slot to match the callee, whose
            // first slot is the state. Masking with 1008 keeps only the content and body groups;
            // for example, content's 4 becomes 32 and body's 16 becomes 128. This leaves the
            // state's group empty for the callee to compute.
            ComposeRenderContent((SubcomposeStateHolder) capturedState, content, body, composerImpl, (dirtyFlags2 << 3) & 1008);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block captures the original flags, so recomposing this scope calls the
            // function again with the same arguments.
            scope.block = new ContentRestartBlock(content, body, flags);
        }
    }

    public static final void ComposeRenderContent(final SubcomposeStateHolder state, final ModifierChain content, final TwoArgFunction body, ComposerHandle composer, final int flags) {
        int dirtyFlags;
        ComposerEngine composerImpl = (ComposerEngine) composer;
        composerImpl.startRestartGroup(-511989831);
        if ((flags & 6) == 0) {
            dirtyFlags = flags | (composerImpl.changedInstance(state) ? 4 : 2);
        } else {
            dirtyFlags = flags;
        }
        if ((flags & 48) == 0) {
            dirtyFlags |= composerImpl.changed(content) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            dirtyFlags |= composerImpl.changedInstance(body) ? 256 : 128;
        }
        boolean skip;
        int dirtyFlags2 = dirtyFlags;
        // 147 masks bit 0 and the three argument groups. 146 (2|16|128) means all three are
        // unchanged, which is the only case that allows skipping.
        if ((dirtyFlags & 147) == 146) {
            skip = false;
        } else {
            skip = true;
        }
        if (composerImpl.shouldExecute(dirtyFlags2 & 1, skip)) {
            // Long.hashCode folds the 64-bit compound key hash into the int that is later stored
            // on the node.
            int unmergedOwner = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionParent local = CompositionHelpers.rememberParent(composerImpl);
            ModifierChain resolvedContent = RoundRectFactory.materialize(composerImpl, content);
            LocalValueMap fillRequest = composerImpl.currentLocalMap();
            NodeFactory layoutEmitter = NodeFactory.DEFAULT;
            composerImpl.startReusableNode();
            // While inserting, a new node is created from the factory; otherwise the node already
            // at this position is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(layoutEmitter);
            } else {
                composerImpl.useNode();
            }
            ErrorThrower.setValue(composerImpl, state.stateUpdater, state);
            ErrorThrower.setValue(composerImpl, state.contextUpdater, local);
            ErrorThrower.setValue(composerImpl, state.contentUpdater, body);
            NodeOwner.COMPANION.getClass();
            ErrorThrower.setValue(composerImpl, NodeUpdaters.localMap, fillRequest);
            ErrorThrower.initValue(composerImpl, NodeUpdaters.reuse);
            ErrorThrower.setValue(composerImpl, NodeUpdaters.modifier, resolvedContent);
            ErrorThrower.setValue(composerImpl, NodeUpdaters.keyHash, unmergedOwner);
            // Closes the reusable node group opened above, after all updaters have been applied.
            composerImpl.end(true);
            if (!composerImpl.isSkipping()) {
                // Each branch uses its own group key, so the slot table layout differs depending
                // on whether the composer is skipping.
                composerImpl.startReplaceGroup(-1259245908);
                boolean shouldInvalidate = composerImpl.changedInstance(state);
                Object lastInvalidateOnly = composerImpl.rememberedValue();
                // The side-effect function is rebuilt when the state instance changed or nothing
                // is remembered yet; otherwise the remembered one is reused.
                if (shouldInvalidate || lastInvalidateOnly == ComposerSentinels.EMPTY) {
                    lastInvalidateOnly = new SwitchFunction(state, 16);
                    composerImpl.updateRememberedValue(lastInvalidateOnly);
                }
                CoroutineBuilders.sideEffect((NoArgFunction) lastInvalidateOnly, composerImpl);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-1259187287);
                composerImpl.end(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new RenderRestartBlock(state, content, body, flags);
        }
    }
}
