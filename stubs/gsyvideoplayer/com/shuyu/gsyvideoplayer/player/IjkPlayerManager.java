/* Stand-in for the GSYVideoPlayer fork's IjkPlayerManager, which no registry serves: hands the player's options and source to the decoder. */
package com.shuyu.gsyvideoplayer.player;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.IjkOption;

public class IjkPlayerManager extends BasePlayerManager {
    public static int logLevel = IjkMediaPlayer.IJK_LOG_ERROR;
    private final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public void initVideoPlayer(String url, List<IjkOption> options) {
        if (options != null) {
            for (IjkOption option : options) {
                mediaPlayer.setOption(option.category, option.name, option.value);
            }
        }
        // logLevel is stored but never given to the player here, unlike GSYVideoPlayer, which sets
        // IjkMediaPlayer's native log level from it when it builds the player.
        mediaPlayer.setDataSource(url);
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    /** Fork: the fisheye projection (mode 0 default, 1 VR, 2 vertical, 3 horizontal) and its angles. */
    public void setFisheyeParams(int mode, float x, float y) {
        mediaPlayer.fisheyeMode = mode;
    }

    /** Fork: talk-back, the phone's microphone sent into the stream. */
    public void startAudioCapture() {
        mediaPlayer.audioCapturing = true;
    }

    public void stopAudioCapture() {
        mediaPlayer.audioCapturing = false;
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }
}
