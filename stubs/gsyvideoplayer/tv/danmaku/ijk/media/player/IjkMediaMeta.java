/* Stand-in for the ijkplayer fork's IjkMediaMeta, which no registry serves: the stream's metadata. */
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    /** Cameras the stream carries; a plain stream has one. */
    public long kcameraNums = 1;
}
