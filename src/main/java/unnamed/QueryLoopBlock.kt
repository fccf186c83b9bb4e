/*
 * Ties a Room query to table invalidation: each Unit received on signals runs callable again and
 * sends its result on.
 */
package unnamed

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import java.util.concurrent.Callable

/**
 * The query loop of queryTask: while its table observer is registered, runs the query once for each signal
 * and hands the result on; the observer is removed when the loop ends.
 */
class QueryLoopBlock(
    private val db: RoomDatabase,
    private val observer: InvalidationTracker.Observer,
    private val signals: ReceiveChannel<Unit>,
    private val callable: Callable<Any?>,
    private val results: SendChannel<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The observer is registered before the loop starts, so invalidations from this point on
        // reach it.
        db.invalidationTracker.addObserver(observer)
        try {
            for (signal in signals) {
                // send suspends until the result is taken, and callable runs on this coroutine's
                // thread.
                results.send(callable.call())
            }
        } finally {
            // Runs when signals closes, on cancellation and when the query throws, so the observer
            // never stays registered after the loop ends.
            db.invalidationTracker.removeObserver(observer)
        }
    }
}
