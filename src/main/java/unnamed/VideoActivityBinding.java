/*
 * A view binding for the video screen's layout. It holds the root ConstraintLayout, the device
 * status overlay and the lock video player. getRoot returns the root, which the screen sets as its
 * content view, and the other two fields give direct access to its children.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalronex.dalronex_ijkplayer.LockVideoPlayer;
import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

/** View binding of video_activity. */
public final class VideoActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DeviceVideoStatusView deviceVideoStatus;
    public final LockVideoPlayer player;

    public VideoActivityBinding(ConstraintLayout rootView, DeviceVideoStatusView deviceVideoStatus, LockVideoPlayer player) {
        this.rootView = rootView;
        this.deviceVideoStatus = deviceVideoStatus;
        this.player = player;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
