/*
 * Wraps an upstream flow in one Kotlin flow operator chosen when the node is built, and passes
 * every collect straight to the wrapped flow, so each collection runs the upstream again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

/** An operator on a flow: kind 0 retries it while the predicate says so, 2 catches its failure. */
class FlowNode(upstream: Flow<Any?>, op: Any, kind: Int) : Flow<Any?> {
    /**
     * Kind 0 gets retryWhen and every other kind, not only 2, gets catch, which sees only upstream
     * failures and gives the op the collector so it may emit a fallback.
     */
    @Suppress("UNCHECKED_CAST")
    private val flow: Flow<Any?> = when (kind) {
        // The op is cast only when the lambda runs, so an op of the wrong type fails at the first
        // upstream error, not at construction; attempt is 0 for the first retry.
        0 -> upstream.retryWhen { cause, attempt -> (op as suspend (Throwable, Long) -> Boolean)(cause, attempt) }
        else -> upstream.catch { cause -> (op as suspend (FlowCollector<Any?>, Throwable) -> Unit)(this, cause) }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(collector)
}
