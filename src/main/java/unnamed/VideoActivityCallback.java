/*
 * One object serving as both the player state listener and the action callback of
 * LockVideoActivity. When playback is prepared it sets the activity's status overlay to INIT. The
 * first action opens a DialogState for the activity's device, and the second finishes the
 * activity.
 */
package unnamed;

import com.dalronex.usmartgo.ui.player.LockVideoActivity;
import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

/** LockVideoActivity's player callbacks: the overlay goes once the video plays; unlock and back buttons. */
public final class VideoActivityCallback implements PlayerStateListener, ActionCallback {
    public final LockVideoActivity activity;

    public VideoActivityCallback(LockVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayPrepared() {
        ((DeviceVideoStatusView) activity.binding.deviceVideoStatus).setState(DeviceVideoState.INIT);
    }

    @Override
    public void onFirst() {
        new DialogState(activity, activity.deviceId).show();
    }

    @Override
    public void onSecond() {
        activity.finish();
    }
}
