/*
 * Builds a flow whose collect depends on kind. Kind 0 collects the receiver FlowOwner through a
 * kind-0 AnnouncementFlowCollector, so only ConstraintsNotMet values reach downstream. Kind 1 runs
 * the receiver as a suspend block on a ScopedCollector bound to the caller's context. Other kinds
 * merge an array of flows into downstream through ChannelMerger.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public class ScopedFlowWrapper(@JvmField public val receiver: Any, @JvmField public val kind: Int) : FlowBuilder {
    @Suppress("UNCHECKED_CAST")
    public override suspend fun collect(downstream: FlowEmitter2) {
        when (kind) {
            0 -> {
                // passes on only ValueEvent values
                val outer = receiver as FlowOwner
                outer.collect(AnnouncementFlowCollector(downstream, 0))
            }
            1 -> {
                // runs the block with a scoped collector and releases it afterwards
                val scope = ScopedCollector(downstream, coroutineContext)
                try {
                    (receiver as suspend (ScopedCollector) -> Any?).invoke(scope)
                } finally {
                    // Runs even when the block throws or is cancelled, so the scope's intercepted
                    // continuation is always released.
                    scope.releaseIntercepted()
                }
            }
            else -> {
                // merges all flows into the downstream collector
                val flows = receiver as Array<FlowBuilder>
                val factory = ChannelFactory(flows, 20)
                val ws = ResultCombiner(3, null)
                val collector = MergeFlowCollector(flows, factory, ws, downstream, null)
                // Suspends the caller until the merge completes; the scope wraps the caller's
                // continuation so the merge can resume it.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = ScopeContext(continuation, continuation.context)
                    ChannelMerger.merge(scope, scope, collector)
                }
            }
        }
    }
}
