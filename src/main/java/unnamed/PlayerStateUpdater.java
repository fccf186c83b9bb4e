/*
 * Coroutine step that applies one player status change to the live-player activity. create copies
 * the captured activity, stream id and status into a new instance for a given continuation, and
 * invoke builds one and runs invokeSuspend at once. invokeSuspend acts only if the stream id is
 * still the activity's current stream and its state is not FAILED, then branches on the status
 * ordinal: showing loading, stopping on end or error, or switching to streaming.
 */
package unnamed;

import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;
import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

import java.util.Objects;

public final class PlayerStateUpdater extends ContinuationBase implements SuspendFunction2 {
    public final LockLivePlayerActivity activity;
    public final long streamId;
    public final PlayerStatus state;

    public PlayerStateUpdater(LockLivePlayerActivity activity, long streamId, PlayerStatus state, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.streamId = streamId;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerStateUpdater(this.activity, this.streamId, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerStateUpdater updater = (PlayerStateUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        updater.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before any UI work.
        ResultKt.throwOnFailure(obj);
        LockLivePlayerActivity lockLivePlayerActivity = this.activity;
        long streamId = this.streamId;
        // Updates for a stream that is no longer current, or arriving after a failure, are
        // dropped.
        if (lockLivePlayerActivity.isCurrentStream(streamId) && lockLivePlayerActivity.streamState != StreamState.FAILED) {
            PlayerStatus playerStatus = this.state;
            Objects.toString(playerStatus);
            switch (playerStatus.ordinal()) {
                // Ordinals 0 and 6 need no action.
                case 0:
                case 6:
                    break;
                case 1:
                case 3:
                    // Ordinals 1 and 3 show the loading state only while the activity is not
                    // suspended; a null binding raises the uninitialized-property error.
                    if (!lockLivePlayerActivity.isSuspended()) {
                        PlayerBinding loadingBinding = lockLivePlayerActivity.binding;
                        if (loadingBinding == null) {
                            PlayerStateUtil.throwUninitializedProperty("binding");
                            throw null;
                        }
                        ((DeviceVideoStatusView) loadingBinding.statusView).setState(VideoStatus.VIDEO_LOADING);
                        break;
                    }
                    break;
                // Ordinal 4 stops playback and reports the stream as ended.
                case 4:
                    lockLivePlayerActivity.stopPlayback();
                    lockLivePlayerActivity.onStreamEnded();
                    break;
                // Ordinal 5 stops playback and reports a playback error for this stream id.
                case 5:
                    lockLivePlayerActivity.stopPlayback();
                    lockLivePlayerActivity.onStreamError(streamId, StreamErrorReason.PLAYBACK);
                    break;
                // Ordinal 2 marks the stream as streaming, cancels and clears any loading job,
                // resets the status view and error message; the first-frame flag and event fire
                // only when not suspended.
                case 2:
                    lockLivePlayerActivity.streamState = StreamState.STREAMING;
                    TaskHandle taskHandle = lockLivePlayerActivity.loadingJob;
                    if (taskHandle != null) {
                        taskHandle.cancel(null);
                    }
                    lockLivePlayerActivity.loadingJob = null;
                    PlayerBinding streamingBinding = lockLivePlayerActivity.binding;
                    if (streamingBinding == null) {
                        PlayerStateUtil.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ((DeviceVideoStatusView) streamingBinding.statusView).setState(VideoStatus.INIT);
                    lockLivePlayerActivity.errorMessage.setValue(null);
                    if (!lockLivePlayerActivity.isSuspended()) {
                        lockLivePlayerActivity.firstFrameShown.setValue(Boolean.TRUE);
                        lockLivePlayerActivity.onPlayerEvent(PlayerEvent.FIRST_FRAME);
                        break;
                    }
                    break;
                default:
                    ErrorUtils.throwNoWhenBranch();
                    return null;
            }
        }
        return Unit.INSTANCE;
    }
}
