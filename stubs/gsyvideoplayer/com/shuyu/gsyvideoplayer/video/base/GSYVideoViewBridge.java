/* Stand-in for GSYVideoPlayer's GSYVideoViewBridge, which no registry serves: the playing kernel a player and its full-screen copy share. */
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class GSYVideoViewBridge {
    IPlayerManager player;

    public IPlayerManager getPlayer() {
        return player;
    }
}
