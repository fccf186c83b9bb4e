/* Stand-in for the GSYVideoPlayer fork's BasePlayerManager, which no registry serves. */
package com.shuyu.gsyvideoplayer.player;

public abstract class BasePlayerManager implements IPlayerManager {
    /** The duration the player reports; -1 for the stream's own. */
    public long customDuration = -1;

    public void setCustomDuration(long duration) {
        customDuration = duration;
    }
}
