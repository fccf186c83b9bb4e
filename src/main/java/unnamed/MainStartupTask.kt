package unnamed

import com.dalronex.usmartgo.ui.main.MainFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The main page's start-up work, launched in its lifecycle scope; the work itself belongs to later jobs. */
class MainStartupTask(private val fragment: MainFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
