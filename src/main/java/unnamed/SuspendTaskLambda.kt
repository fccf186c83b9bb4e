/*
 * Dispatches one suspend call by kind: kind 1 awaits disconnectAfterDelay on a BleConnection
 * receiver, and kind 6 awaits fetchPolicyTask on a LauncherFragment receiver.
 */
package unnamed

import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The suspend block whose bodies unnamed/SuspendTask.kt holds; kind picks the body. The kinds whose
 * bodies can't build yet (unnamed/SuspendTaskLibrary.kt, left out) are not run here.
 */
class SuspendTask(
    private val receiver: Any,
    completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any other kind throws IllegalStateException naming it, and a receiver of the wrong type
        // throws ClassCastException.
        when (kind) {
            1 -> (receiver as BleConnection).disconnectAfterDelay()
            6 -> (receiver as LauncherFragment).fetchPolicyTask()
            else -> throw IllegalStateException("SuspendTask kind $kind")
        }
    }
}
