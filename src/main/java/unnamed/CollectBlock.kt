/*
 * A coroutine body that collects the flow, drops every value and returns once the flow completes;
 * a failure in the flow propagates out of invoke.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/** Runs a flow to its end in the scope it is launched in. */
class CollectBlock(
    private val flow: Flow<*>,
    completion: Continuation<*>?,
    arity: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect()
    }
}
