/*
 * Turns a suspending producer block into a channel-backed flow; each collection runs the block on
 * a producer scope and then checks that the block closed the channel.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
public final class CallbackChannelFlow<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Called when operators fuse, so the same block is reused with the merged context, capacity
     * and overflow policy.
     */
    public override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        return CallbackChannelFlow(block, context, capacity, onBufferOverflow)
    }

    public override suspend fun collectTo(scope: ProducerScope<T>): Unit {
        block(scope)
        // Returning while the channel is still open for send is rejected with
        // IllegalStateException.
        if (!scope.isClosedForSend) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

    override fun toString(): String {
        return "block[" + block + "] -> " + super.toString()
    }
}
