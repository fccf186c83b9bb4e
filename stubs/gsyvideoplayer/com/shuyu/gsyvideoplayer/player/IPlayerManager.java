/* Stand-in for GSYVideoPlayer's IPlayerManager, which no registry serves: the player kernel's interface. */
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer getMediaPlayer();

    void setNeedMute(boolean needMute);

    void release();
}
