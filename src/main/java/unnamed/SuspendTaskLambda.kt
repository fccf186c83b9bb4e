package unnamed

import android.util.Log
import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The suspend block whose bodies unnamed/SuspendTask.kt holds; kind picks the body. Kind 6 is
 * LauncherFragment.fetchPolicyTask, run here while SuspendTask.kt can't come into the build.
 */
class SuspendTask(
    private val receiver: Any,
    completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            6 -> {
                val fragment = receiver as LauncherFragment
                try {
                    val call = fragment.call()
                    val policyEtag = call.headers.get("etag")
                    // A missing stored etag reads as the string "null".
                    val oldEtag = fragment.sharedPreferencesUtil.get("null", "policy_etag") as String
                    withContext(Dispatchers.Main) {
                        fragment.applyPolicyEtag(policyEtag, oldEtag)
                    }
                } catch (e: java.io.IOException) {
                    Log.e("Call", "", e)
                    fragment.policyFailed = true
                    withContext(Dispatchers.Main) {
                        fragment.markPolicyFailed()
                    }
                }
            }
            else -> throw IllegalStateException("SuspendTask kind $kind")
        }
    }
}
