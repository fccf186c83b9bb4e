/*
 * Runs a fresh MainFragmentRepeatBlock whenever this fragment's lifecycle reaches CREATED, and
 * cancels it when the lifecycle falls below CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalronex.usmartgo.ui.main.MainFragment

suspend fun MainFragment.repeatOnCreatedCollector() =
    repeatOnLifecycle(Lifecycle.State.CREATED, MainFragmentRepeatBlock(this, null, 8))
