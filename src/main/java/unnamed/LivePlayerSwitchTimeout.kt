/*
 * Waits five seconds, then, if the activity is still waiting on the same player id, clears the
 * pending switch and resets analytics before showing a failure toast.
 */
package unnamed

import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity
import kotlinx.coroutines.delay

private suspend fun livePlayerSwitchTimeout(activity: LockLivePlayerActivity, playerId: Int) {
    delay(5000L)
    val current = activity.pendingPlayerId.value as Int?
    if (current != null && current == playerId) {
        activity.pendingSwitch = null
        activity.pendingPlayerId.value = null
        Analytics.reset()
        activity.showToast(R.string.live_player_switch_failed)
    }
}
