/*
 * Plays a clip in LockReplayPlayer against a local stream server, with the secret set on the
 * player's field before setUp. After playback is reached, a stream-change callback shows the
 * fisheye controls. Clicks on the mode and horizontal buttons are then checked through the
 * decoder's fisheyeMode value. The mute button is checked against the platform AudioManager's
 * music stream, not against player state. The server is started inside the test body and stopped
 * in @After.
 */
package com.dalronex.dalronex_ijkplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;

import com.dalronex.usmartgo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import streamserver.StreamServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The replay player: plays a clip with its secret and switches the fisheye projections. */
@RunWith(RobolectricTestRunner.class)
public class LockReplayPlayerTest {
    private StreamServer server;

    /**
     * Stops the server the test body started so that it does not outlive the test.
     */
    @After
    public void reset() {
        server.stop();
    }

    @Test
    public void playsWithItsSecretAndSwitchesFisheyeModes() throws Exception {
        server = new StreamServer(new File("stubs/streamserver/data"), 0);
        String url = "http://127.0.0.1:" + server.getPort() + "/media/front-door.ts";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockReplayPlayer player = new LockReplayPlayer(activity);
        activity.setContentView(player);
        // The assertion below expects this field to reach the decoder under the same option key
        // the floating player uses.
        player.secretKey = "k3y-clip";
        player.setUp(url, false, activity.getCacheDir(), "DemoTest");
        player.startFisheyePlayback();
        // Same bounded poll as the floating player test: at most 300 rounds of idling the main
        // looper and sleeping 10 ms.
        for (int i = 0; i < 300 && player.getCurrentState() != LockReplayPlayer.CURRENT_STATE_PLAYING; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        IjkMediaPlayer decoder = (IjkMediaPlayer) player.getGSYVideoManager().getPlayer().getMediaPlayer();
        assertEquals(url, decoder.dataSource);
        assertEquals("k3y-clip", decoder.options.get("1:secret"));

        // With these arguments the callback is expected to reveal the fisheye action bar.
        player.onKVideoStreamChanged(1, 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.fisheye_actions).getVisibility());
        // The mode button toggles VR (1) and back to the plain view (0); the others pick their mode.
        player.findViewById(R.id.fishey_mode_btn).performClick();
        assertEquals(1, decoder.fisheyeMode);
        // Feeds a gyro reading through the controller's listener while VR mode is on; the next
        // click still toggles from 1 to 0, so the reading must leave the mode alone.
        player.gyroController.listener.invoke(10f, 5f);
        player.findViewById(R.id.fishey_mode_btn).performClick();
        assertEquals(0, decoder.fisheyeMode);
        player.findViewById(R.id.fishey_horizontal_btn).performClick();
        assertEquals(3, decoder.fisheyeMode);
        // From mode 3 the mode button goes to 1, not to 0: it enters VR from any mode other than 1
        // and leaves only from 1.
        player.findViewById(R.id.fishey_mode_btn).performClick();
        assertEquals(1, decoder.fisheyeMode);

        // The mute button mutes the music stream the clip plays on, and a second tap unmutes it.
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The state is read back from the system service after each tap, so the check covers the
        // real stream rather than a flag on the player.
        player.findViewById(R.id.mute_btn).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.mute_btn).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
