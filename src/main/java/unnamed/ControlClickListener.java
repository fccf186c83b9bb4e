/*
 * One listener class serves every control button of LockVideoPlayer, and action chooses among
 * capture, mute, talk-back, a not-supported toast, unlock, the three fisheye modes and back. The
 * player's ijk manager is read before the switch on every click, whichever button was pressed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalronex.dalronex_ijkplayer.LockVideoPlayer;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

/** LockVideoPlayer's control buttons; action picks the button. */
public final class ControlClickListener implements View.OnClickListener {
    public final LockVideoPlayer player;
    public final int action;

    public ControlClickListener(LockVideoPlayer player, int action) {
        this.player = player;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // A null engine passes the cast and matters only to talk-back, which then does nothing. An
        // engine of another type throws ClassCastException here for any button.
        IjkPlayerManager manager = (IjkPlayerManager) player.getGSYVideoManager().getPlayer();
        switch (action) {
            case 0: // capture: the frame, turned as the video is, to the shot listener
                if (player.shotListener != null) {
                    // Copied to a local so the shot reaches the listener set at click time, even
                    // if shotListener changes before the picture arrives.
                    ShotCallback callback = player.shotListener;
                    player.taskShotPic(bitmap -> LockVideoPlayer.deliverRotatedShot(player, callback, bitmap), true);
                }
                return;
            case 1:
                LockVideoPlayer.toggleMute(player);
                return;
            case 2: // talk-back on and off
                if (manager != null) {
                    // The selected flag is flipped and then read, so it doubles as the talk-back
                    // state: a press on an unselected button selects it and starts capture, and
                    // the next press stops it. With no manager the flag stays as it was.
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        manager.startAudioCapture();
                    } else {
                        manager.stopAudioCapture();
                    }
                }
                return;
            case 3:
                // Shows only a short toast; the player's state is not changed.
                Toast.makeText(player.getContext(), "暂不支持", Toast.LENGTH_SHORT).show();
                return;
            case 4: // unlock
                if (player.actionCallback != null) {
                    // Unlock and back both go through actionCallback, as its first and second
                    // method; with no callback set, neither press does anything.
                    player.actionCallback.onFirst();
                }
                return;
            case 5:
                // Sets the mode directly and, unlike the VR button, leaves the fisheye controller
                // as it is.
                player.applyFishMode(FishMode.VERTICAL);
                return;
            case 6:
                player.applyFishMode(FishMode.HORIZONTAL);
                return;
            case 7: // VR and back; the gyroscope turns the VR view
                // From VR it returns to DEFAULT; from any other mode, VERTICAL and HORIZONTAL
                // included, it goes to VR.
                FishMode mode = player.getFishMode() == FishMode.VR ? FishMode.DEFAULT : FishMode.VR;
                // The controller is switched before the mode is applied, and it is on only for VR.
                player.getFisheyeController().setEnabled(mode == FishMode.VR);
                player.applyFishMode(mode);
                return;
            // Catches every action outside 0 to 7, not a single value.
            default: // back
                if (player.actionCallback != null) {
                    player.actionCallback.onSecond();
                }
        }
    }
}
