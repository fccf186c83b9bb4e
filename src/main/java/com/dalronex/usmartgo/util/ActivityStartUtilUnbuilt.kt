// ActivityStartUtil's ad-manager parameter, lastStopTime and onStart/onStop, moved here verbatim from
// util/ActivityStartUtil.kt: they record when the owner stops so the ad manager can judge time in background,
// and tell it when the owner comes back (its foreground-ad hook). AdManager (common/ad/AdManager.kt) is left out
// of the build, and MainFragment builds ActivityStartUtil with the registry alone. This file stays on the pom's
// left.out list.
package com.dalronex.usmartgo.util

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalronex.usmartgo.common.ad.AdManager
import kotlinx.coroutines.launch

/**
 * With a null adManager, each start only launches an empty step, while stop times are recorded
 * either way.
 */
class ActivityStartUtilUnbuilt(
    private val registry: ActivityResultRegistry,
    private val adManager: AdManager?
) : DefaultLifecycleObserver {
    /**
     * Holds wall-clock milliseconds from System.currentTimeMillis at the most recent onStop.
     */
    private var lastStopTime: Long = 0

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Launched in the owner's lifecycleScope, so the work is cancelled if the owner is
        // destroyed before it finishes.
        owner.lifecycleScope.launch {
            // On the first start lastStopTime is still 0.
            adManager?.onAppForeground(lastStopTime)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Overwritten on each stop, so only the latest stop is kept; for example, stops at 1000
        // and 5000 ms leave 5000.
        lastStopTime = System.currentTimeMillis()
    }
}
