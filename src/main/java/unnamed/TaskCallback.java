/*
 * Routes a captured video frame to a player chosen by kind.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer;
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;

/**
 * Frames the players capture; kind 6: FloatVideoPlayer shows and hands on its screenshot; kind 12:
 * LockReplayPlayer does.
 */
public final class TaskCallback implements GSYVideoShotListener {
    public final Object target;
    public final int kind;

    public TaskCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void getBitmap(Bitmap bitmap) {
        // Kind 12 goes to LockReplayPlayer's preview. Any other kind, 6 or not, is cast to
        // FloatVideoPlayer, and a target of another type throws ClassCastException.
        if (kind == 12) {
            ((LockReplayPlayer) target).showShotPreview(bitmap);
            return;
        }
        ((FloatVideoPlayer) target).showShotPic(bitmap);
    }
}
