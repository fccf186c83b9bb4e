package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects all [flows] concurrently and, once every flow has produced a value,
 * passes the latest values to [internalCollector2] after each received batch.
 */
suspend inline fun CoroutineScope.mergeFlowCollector(
    flows: Array<out FlowBuilder<Event?>>,
    toggleTileWorkerObject: FlowHolder,
    internalCollector2: CombineTransform,
    collector: EventCollector
) {
    val size = flows.size
    if (size == 0) return
    val nulls2 = arrayOfNulls<Any?>(size)
    // The sentinel keeps "no value yet" apart from a real null value.
    nulls2.fill(UNINITIALIZED)
    val kChannel = Channel<ChannelUpdate>(size)
    val atomicInteger = AtomicInteger(size)
    for (i in 0 until size) {
        launch {
            try {
                flows[i].collect(IndexedUpdateCollector(kChannel, i))
            } finally {
                // The last collector to finish, even by failure, closes the channel, which ends
                // the receive loop.
                if (atomicInteger.decrementAndGet() == 0) {
                    kChannel.close(null)
                }
            }
        }
    }
    // Epoch of the last update received per flow, to process at most one update per flow in a batch
    val nulls = ByteArray(size)
    var nextToRead: Byte = 0
    var remainingAbsentValues = size
    while (true) {
        // The byte epoch wraps around. Only equality with the current epoch is checked.
        nextToRead++
        var update = kChannel.receiveCatching().getOrNull() ?: break
        while (true) {
            val i2 = update.index
            val ok = nulls2[i2]
            nulls2[i2] = update.value
            if (ok === UNINITIALIZED) {
                remainingAbsentValues--
            }
            // A second update from the same flow in this batch is stored, then ends the batch
            // early.
            if (nulls[i2] == nextToRead) {
                break
            }
            nulls[i2] = nextToRead
            update = kChannel.tryReceive().getOrNull() ?: break
        }
        // Emits only once every flow has produced at least one value.
        if (remainingAbsentValues == 0) {
            @Suppress("UNCHECKED_CAST")
            val values = arrayOfNulls<Event>((toggleTileWorkerObject.flows as Array<out FlowBuilder<Event?>>).size)
            @Suppress("UNCHECKED_CAST")
            (nulls2 as Array<Event?>).copyInto(values)
            internalCollector2.transform(collector, values)
        }
    }
}
