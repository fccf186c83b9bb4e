/* Stand-in for ijkplayer's IMediaPlayer, which no registry serves: the decoder's interface. Only the members called. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    MediaInfo getMediaInfo();
}
