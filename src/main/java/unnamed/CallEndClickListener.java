/*
 * Handles the two click actions of the device call screen, picked by the int given to the
 * constructor. Both first clear the app-wide voipMessage held on USmartGoApp, so the pending call
 * is dropped before the screen closes. Action 0 plays the activity's loaded sound, if there is
 * one, and finishes. Every other value reopens MainActivity for the calling device and then
 * finishes.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.databinding.DeviceCallActivityBinding;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.vo.Device;
import com.dalronex.usmartgo.vo.VoipMessage;

public final class CallEndClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceCallActivity activity;

    public CallEndClickListener(DeviceCallActivity deviceCallActivity, int i) {
        this.action = i;
        this.activity = deviceCallActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int state = DeviceCallActivity.callState;
                Application application = this.activity.getApplication();
                application.getClass();
                ((USmartGoApp) application).voipMessage = null;
                // A soundId of 0 means SoundPool never returned a loaded sound, so the tone is
                // skipped.
                if (this.activity.soundId > 0) {
                    // Plays at full left and right volume, with priority 1, no loop and normal
                    // playback rate.
                    this.activity.soundPool.play(this.activity.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                this.activity.finish();
                return;
            }
            default: {
                int state = DeviceCallActivity.callState;
                Application application = this.activity.getApplication();
                application.getClass();
                ((USmartGoApp) application).voipMessage = null;
                Intent intent = new Intent(this.activity, MainActivity.class);
                // CLEAR_TOP closes the activities stacked above an existing MainActivity in the
                // task instead of leaving them under it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DeviceCallActivityBinding binding = this.activity.binding;
                String str = null;
                // The binding must be set before any click. If it is not, the helper reports the
                // uninitialized property, and the throw ends this path either way.
                if (binding == null) {
                    PlayerStateUtil.throwUninitialized("binding");
                    throw null;
                } else {
                    VoipMessage voipMessage = binding.getVoipMessage();
                    Device device;
                    // deviceId stays null when there is no message or the message has no device.
                    if (!(voipMessage == null || (device = voipMessage.getDevice()) == null)) {
                        str = device.getId();
                    }
                    intent.putExtra("deviceId", str);
                    intent.putExtra("autoPlay", true);
                    intent.putExtra("referer", "voip");
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                }
            }
        }
    }
}
