/*
 * Stand-in for ijkplayer's IjkMediaPlayer, which no registry serves. A plain decoder: it keeps its
 * options, opens its data source when prepared (an http(s) or file URL, whose first bytes it reads)
 * and renders nothing.
 */
package tv.danmaku.ijk.media.player;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_ERROR = 6;

    /** Options by "category:name". */
    public final Map<String, Object> options = new LinkedHashMap<>();
    public String dataSource;
    public boolean playing;
    public float volume = 1f;
    public int fisheyeMode;
    public boolean audioCapturing;
    private final MediaInfo mediaInfo = new MediaInfo();

    public void setOption(int category, String name, Object value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Opens the source and reads its first bytes; fails as the decoder would on a source it can't open. */
    public void prepare() throws IOException {
        try (InputStream in = new URL(dataSource).openStream()) {
            if (in.read(new byte[188]) < 0) {
                throw new IOException("empty stream " + dataSource);
            }
        }
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /**
     * Keeps only left and ignores right, where ijkplayer sets each channel's volume.
     */
    public void setVolume(float left, float right) {
        volume = left;
    }

    /**
     * Only clears playing here; ijkplayer frees the native player, which can't be used again.
     */
    public void release() {
        playing = false;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
