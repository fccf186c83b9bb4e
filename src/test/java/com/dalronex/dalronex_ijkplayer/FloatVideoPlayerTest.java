/*
 * Plays a clip in a FloatVideoPlayer inside a bare Robolectric activity, fed by a local stream
 * server. The test sets the source with its secret, starts playback and pumps the main looper
 * until the player reports playing. It then reads the decoder behind the player's video manager to
 * check the URL and the option carrying the secret. Last, it clicks the capture and download views
 * so that both listeners write into one list in click order. The @After hook stops the server and
 * clears the static live flag so no state carries into the next test.
 */
package com.dalronex.dalronex_ijkplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalronex.usmartgo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import streamserver.StreamServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The page's floating player on a recorded clip: plays it with its secret; screenshot and download. */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoPlayerTest {
    private StreamServer server;

    @After
    public void reset() {
        server.stop();
        FloatVideoPlayer.isLive = false;
    }

    @Test
    public void recordedClipPlaysWithItsSecretAndHandsOnShotsAndDownloads() throws Exception {
        // The URL below takes its port from getPort rather than from the 0 passed here.
        server = new StreamServer(new File("stubs/streamserver/data"), 0);
        String url = "http://127.0.0.1:" + server.getPort() + "/media/front-door.ts";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatVideoPlayer player = new FloatVideoPlayer(activity);
        activity.setContentView(player);
        // One list for both listeners, so the order of the entries proves the order of the
        // callbacks.
        List<Object> got = new ArrayList<>();
        player.setShotPicListener(got::add);
        player.setDownloadClickListener((source, name) -> got.add(source + " " + name));

        player.setSource(url, "k3y-clip");
        player.startPlaying();
        // Polls at most 300 times, 10 ms apart, idling the main looper each round so posted state
        // changes run; if playing is never reached, the assertions below fail.
        for (int i = 0; i < 300 && player.getCurrentState() != FloatVideoPlayer.CURRENT_STATE_PLAYING; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        IjkMediaPlayer decoder = (IjkMediaPlayer) player.getGSYVideoManager().getPlayer().getMediaPlayer();
        assertEquals(url, decoder.dataSource);
        // The secret is expected among the decoder's options under this key, not inside the URL.
        assertEquals("k3y-clip", decoder.options.get("1:secret"));
        assertNotNull(player.getRenderView());

        player.findViewById(R.id.capture_pic).performClick();
        player.findViewById(R.id.download_video).performClick();
        // Index 0 is the screenshot and index 1 the download text, because the clicks run in that
        // order and the assertions follow with no idling, so each listener must have fired during
        // its click.
        assertTrue(got.get(0) instanceof Bitmap);
        // The download listener gets the source and the secret, and the test joins them with one
        // space.
        assertEquals(url + " k3y-clip", got.get(1));
    }
}
