/* Stand-in for ijkplayer's MediaInfo, which no registry serves: what the decoder learnt of the stream. */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public IjkMediaMeta mMeta = new IjkMediaMeta();
}
