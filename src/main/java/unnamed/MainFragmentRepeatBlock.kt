/*
 * A suspending block MainFragment passes to a call it repeats with its lifecycle; kind picks the
 * body.
 */
package unnamed

import com.dalronex.usmartgo.ui.main.MainFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A block MainFragment repeats with its lifecycle; kind 8: the notification tip, then the announcements. */
class MainFragmentRepeatBlock(private val fragment: MainFragment, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Only kind 8 has a body; any other kind throws IllegalStateException the first time
            // the block runs, not when it is built.
            8 -> fragment.requestNotificationTips()
            else -> throw IllegalStateException("MainFragmentRepeatBlock kind $kind")
        }
    }
}
