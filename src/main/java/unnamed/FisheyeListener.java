/*
 * Forwards each angle pair a fisheye controller reports to the native player behind a
 * LockVideoPlayer, as a Kotlin two-argument function.
 */
package unnamed;

import com.dalronex.dalronex_ijkplayer.LockVideoPlayer;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The fisheye controller's angle callbacks; kind picks the player. */
public final class FisheyeListener implements Function2<Float, Float, Unit> {
    public final int kind;
    public final Object target;

    public FisheyeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Float x, Float y) {
        // 1: LockVideoPlayer turns its VR view to the angles.
        LockVideoPlayer player = (LockVideoPlayer) target;
        // Both checks must pass: outside VR fish mode, or before the manager has a player, the
        // pair is dropped and not kept for later, so in a non-VR mode (30f, 10f) changes nothing.
        if (player.getFishMode() == FishMode.VR && player.getGSYVideoManager().getPlayer() != null) {
            ((IjkPlayerManager) player.getGSYVideoManager().getPlayer()).setFisheyeParams(FishMode.VR.value, x, y);
        }
        // Kotlin callers expect Unit back from a Function2, so the singleton is returned on every
        // path.
        return Unit.INSTANCE;
    }
}
