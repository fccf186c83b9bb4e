/*
 * When run, it schedules the removal of the screenshot preview from the player's current player
 * view 1500 ms later.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer;

/** Kind 11: FloatVideoPlayer's screenshot preview, laid over the video, is taken away after a moment. */
public final class ShotPicRunnable implements Runnable {
    public final FloatVideoPlayer player;
    public final ImageView shotImage;
    public final View renderView;
    public final int kind;

    public ShotPicRunnable(FloatVideoPlayer player, ImageView shotImage, View renderView, int kind) {
        this.player = player;
        this.shotImage = shotImage;
        this.renderView = renderView;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Posting through shotImage puts the removal on that view's UI thread queue, and
        // getCurrentPlayer is looked up when the delay ends, not when run is called.
        shotImage.postDelayed(() -> player.getCurrentPlayer().removeView(shotImage), 1500L);
    }
}
