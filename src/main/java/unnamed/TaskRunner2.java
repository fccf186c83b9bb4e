package unnamed;

import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

/**
 * One Runnable that dispatches on kind. The payload must have the type that each case casts to, or
 * ClassCastException is thrown.
 */
public final class TaskRunner2 implements Runnable {
    public final Object payload;
    public final int kind;

    public TaskRunner2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Passing true interrupts the scheduled work if it is already running.
            case 0:
                ((ScheduledFuture) payload).cancel(true);
                break;
            case 6:
                StandardGSYVideoPlayer player = (LockReplayPlayer) payload;
                File cacheDirectory = LockReplayPlayer.sCacheDir;
                player.dismissVolumeDialog();
                break;
            default:
                // The other kinds are in TaskRunner2Unbuilt.java (left out of the build).
                break;
        }
    }
}
