/*
 * Requests a video stream and, while the activity is still on the same session and device and has
 * not failed, starts the player or reports the stream as unavailable. Helpers wait on a job before
 * emitting start and end events, or wait a delay, clear a reference and run a block.
 */
package unnamed

import android.util.Log
import com.dalronex.dalronex_ijkplayer.LockLivePlayer
import com.dalronex.kiwiotbaselib.openapi.result.StreamMedia
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal suspend fun StreamLookupCoroutine(
    activity: LockLivePlayerActivity,
    sessionId: Long,
    deviceId: String,
    streamName: String
) {
    try {
        // first() fails with NoSuchElementException if the flow completes without emitting, and
        // the catch below handles that as a failed lookup.
        val result = flow<VideoStreamResult> {
            requestVideoStream(activity, streamName, deviceId)
        }.first()
        // The lookup result is dropped once the player has moved on to another session or device
        if (!activity.isCurrentSession(sessionId) ||
            activity.connectionState == LiveConnectionState.FAILED ||
            activity.activeDeviceId != deviceId
        ) {
            return
        }
        val media: StreamMedia? = result.media
        // Missing media, or a blank URI or secret, falls through to the failure report.
        if (media != null && !media.uri.isBlank() && !media.secret.isBlank()) {
            result.toString()
            activity.connectionState = LiveConnectionState.CONNECTING
            activity.connectingSessionId = sessionId
            val player = activity.binding.livePlayer as LockLivePlayer
            player.play(LiveStreamSource(media.uri, media.secret))
            return
        }
        Log.e("LockLivePlayerActivity", "stream media is invalid: $result")
        activity.onStreamFailed(sessionId, LiveFailureReason.STREAM_UNAVAILABLE)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it is not reported as a stream failure.
        throw e
    } catch (e: Throwable) {
        // Errors are reported only under the same session, device and not-failed checks that guard
        // success.
        if (activity.isCurrentSession(sessionId) &&
            activity.connectionState != LiveConnectionState.FAILED &&
            activity.activeDeviceId == deviceId
        ) {
            ErrorLogger.log("stream lookup failed: ", "LockLivePlayerActivity", e)
            activity.onStreamFailed(sessionId, LiveFailureReason.STREAM_UNAVAILABLE)
        }
    }
}

internal suspend fun StreamLookupOwnerCoroutine(
    job: PendingJob,
    timeMillis: Long,
    sink: EventSink
) {
    // Neither event is emitted until the job completes, and the start event goes out before the
    // end event.
    job.join()
    val startEvent = StartEvent()
    val endEvent = EndEvent()
    sink.emit(startEvent)
    sink.emit(endEvent)
}

internal suspend fun StreamLookupDelayCoroutine(
    delayMillis: Long,
    pendingRef: ValueRef,
    block: suspend (Any?) -> Unit,
    value: Any?
) {
    delay(delayMillis)
    // The reference is cleared before the block runs, so the block finds it null.
    pendingRef.value = null
    block(value)
}
