/*
 * A suspending block MainFragment launches at start: it reads the saved web data, loads the
 * announcements through the view model, then hands over to the fragment's repeating collector.
 */
package unnamed

import com.dalronex.usmartgo.ui.main.MainFragment
import com.dalronex.usmartgo.ui.main.MainViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The main page's start-up work, launched in its lifecycle scope: the announcements are fetched,
 * and while the page is created the notification tip and the announcements' display run.
 */
class MainStartupTask(private val fragment: MainFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The web data the page saved last time, which MainWebViewClient gives back to the page.
        (fragment.viewModel.value as MainViewModel).userDataUtil.getData()
        (fragment.viewModel.value as MainViewModel).loadAnnouncements()
        // Called last, after both view model calls have returned, so the collector starts only
        // once the announcements have been requested.
        fragment.repeatOnCreatedCollector()
    }
}
