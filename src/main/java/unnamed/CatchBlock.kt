/*
 * Has the shape of a flow catch handler: on a failure it logs the cause with its stack trace,
 * returns the device status overlay to INIT and shows a short toast. It neither emits nor
 * rethrows, so a flow caught this way simply completes after the failure.
 */
package unnamed

import android.util.Log
import android.widget.Toast
import com.dalronex.usmartgo.ui.player.LockVideoActivity
import com.dalronex.usmartgo.widget.DeviceVideoStatusView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** A stream lookup that failed for good: the overlay goes and the user is told. */
class CatchBlock(
    private val activity: LockVideoActivity,
    completion: Continuation<*>?,
    arity: Int
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        Log.e("VideoActivity", "load stream failed", cause)
        (activity.binding.deviceVideoStatus as DeviceVideoStatusView).setState(DeviceVideoState.INIT)
        Toast.makeText(activity, "视频加载失败", Toast.LENGTH_SHORT).show()
    }
}
