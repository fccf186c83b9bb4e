/* Stand-in for GSYVideoPlayer's VideoAllCallBack, which no registry serves, under the name the app uses: the player's state callbacks. */
package unnamed;

public interface PlayerStateListener {
    /** The source is open and playing. */
    default void onPlayPrepared() {
    }

    /** Playback ended: completed or failed. */
    default void onPlaybackEvent() {
    }
}
