/*
 * A flow body run by LockVideoActivity: it moves the status overlay to loading, fetches the stream
 * for the given id and device, starts playback on the activity's player and emits the fetched
 * result. The steps run in order inside one suspending call, so the overlay shows loading for the
 * whole request. If the request throws or returns no media, the exception leaves the flow and
 * nothing is emitted.
 */
package unnamed

import com.dalronex.dalronex_ijkplayer.DalronexPlayer
import com.dalronex.dalronex_ijkplayer.LockVideoPlayer
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult
import com.dalronex.usmartgo.ui.player.LockVideoActivity
import com.dalronex.usmartgo.widget.DeviceVideoStatusView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * LockVideoActivity's stream flow: shows the loading step, looks the stream up and plays its media
 * with its secret, then emits the lookup's answer.
 */
class LoadStreamAction(
    private val activity: LockVideoActivity,
    private val streamId: String,
    completion: Continuation<*>?
) : suspend (FlowCollector<VideoStreamResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<VideoStreamResult>) {
        val binding = activity.binding
        (binding.deviceVideoStatus as DeviceVideoStatusView).setState(DeviceVideoState.VIDEO_LOADING)
        val result = requestVideoStream(activity, streamId, activity.deviceId)
        // A result whose media is null stops here, before the player is touched, with the result's
        // text in the message.
        val media = result.media ?: throw IllegalStateException("stream media is invalid: $result")
        val player = binding.player as LockVideoPlayer
        player.streamId = streamId
        // The options are built from this stream's secret and assigned on the shared IjkConfig
        // instance before setUp and startPlayLogic, replacing whatever a previous stream left
        // there.
        @Suppress("UNCHECKED_CAST")
        IjkConfig.getInstance().options = DalronexPlayer.createIjkOptions(media.secret) as List<IjkOption>
        player.setUp(media.uri, false, null, "")
        player.startPlayLogic()
        // Emitted last, so a collector sees the result only after playback has been started.
        collector.emit(result)
    }
}
