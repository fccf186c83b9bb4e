/*
 * Turns every invalidation of the watched tables into one Unit signal. trySend never suspends, so
 * a full or closed channel drops the signal.
 */
package unnamed

import androidx.room.InvalidationTracker
import kotlinx.coroutines.channels.SendChannel

/** Watches the query's tables: each change of one of them signals the query loop to run the query again. */
class TableObserver(tables: Array<String>, private val signals: SendChannel<Unit>) : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
        signals.trySend(Unit)
    }
}
