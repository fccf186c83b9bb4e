/*
 * Delayed checks that restart a failed play or end a session that never streams.
 */
package unnamed

import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity

public suspend fun LockLivePlayerActivity.watchdogRestart(runId: Long): Unit {
    kotlinx.coroutines.delay(2000)
    // If runId is no longer current, nothing happens, so an older session's timer cannot touch a
    // newer one.
    if (isCurrentSession(runId) && playState == PlayState.FAILED) restartPlay()
}

public suspend fun LockLivePlayerActivity.watchdogTimeout(runId: Long): Unit {
    kotlinx.coroutines.delay(40_000)
    if (isCurrentSession(runId) && playState != PlayState.STREAMING) endSession(runId, SessionEndReason.TIMEOUT)
}
