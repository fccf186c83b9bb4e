/*
 * Exercises PlayerInterface the way the web page does, passing JSON strings and a null callback,
 * against a real activity, BridgeWebView and Gson. Calls go in order: setMedia stores the source,
 * mount creates the floating FloatVideoPlayer window through EasyFloat on the main looper, play
 * starts the decoder, and unmount removes the window. launchPlayerPage is checked by the intent it
 * starts, and its isLive field picks the replay screen or the live screen. Static player state is
 * cleared after each test because the next test's PlayerInterface would otherwise see it.
 */
package com.dalronex.usmartgo.common.jsinterface

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView
import com.dalronex.kiwiotbaselib.jsbridge.vo.CameraConfig
import com.dalronex.usmartgo.ui.main.MainView
import com.dalronex.usmartgo.ui.player.LockReplayActivity
import com.dalronex.usmartgo.ui.player.LockVideoActivity
import com.google.gson.Gson
import com.lzf.easyfloat.EasyFloat
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import streamserver.StreamServer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import unnamed.DeviceType
import unnamed.FloatWindowRegistry
import unnamed.Permission
import unnamed.SharedPreferencesUtil

/** The page's player object, called as the page calls it. */
@RunWith(RobolectricTestRunner::class)
class PlayerInterfaceTest {
    /** The page host as the player object sees it: storage access is granted. */
    class Host : Fragment(), MainView {
        /**
         * Every other MainView call does nothing; a path through one of them, such as
         * requestWRITE_EXTERNAL_STORAGE, never gets its callback.
         */
        override fun onLoginFinished(logined: Boolean) {}
        override fun requestPermissions(permissions: Array<Permission>, type: DeviceType, callback: (Boolean) -> Unit) {}
        override fun launchScanQRCode(intent: Intent, callback: (ActivityResult) -> Unit) {}
        override fun setBrightness(brightness: Float) {}
        override fun setScreenKeep(keepOn: Boolean) {}
        override fun setAllowNotifyWifi(allow: Boolean) {}
        override fun setWindowPrivacy(enable: Boolean) {}
        override fun navColorChanged() {}
        override fun requestWRITE_EXTERNAL_STORAGE(callback: (Boolean) -> Unit) {}
        override fun withPreferences(block: (SharedPreferencesUtil) -> Unit) {}
        override fun requestVideo(config: CameraConfig) {}
        override fun requestStoragePermission(callback: (Boolean) -> Unit) = callback(true)
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val view = Host()
    private val player = PlayerInterface(activity, Gson(), view, activity.lifecycleScope, BridgeWebView(activity))
    /**
     * Only the mount test starts a server, so it is nullable and stopped only when set.
     */
    private var server: StreamServer? = null

    @After
    fun reset() {
        server?.stop()
        FloatVideoPlayer.isLive = false
        // mount sets the static FloatVideoPlayer.cacheDir from the activity, as the mount test
        // asserts, so it is cleared here too.
        FloatVideoPlayer.cacheDir = null
        FloatWindowRegistry.windows.clear()
    }

    /**
     * Lists the FloatVideoPlayer views attached to the activity's window manager; the mount test
     * expects exactly one, and none after unmount.
     */
    private fun shown() = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filterIsInstance<FloatVideoPlayer>()

    @Test
    fun mountShowsTheFloatingPlayerWithTheSourceThatPlaysAndUnmounts() {
        server = StreamServer(File("stubs/streamserver/data"), 0)
        val url = "http://127.0.0.1:${server!!.port}/media/front-door.ts"
        player.init("{}", null)
        assertEquals("success", player.setMedia("""{"uri":"$url","secret":"k3y-clip","isLive":false,"duration":4}""", null))
        player.mount("""{"left":0,"top":0}""", null)
        // Idling runs the posted mount work; only after it do EasyFloat and the window manager
        // show the player.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(EasyFloat.isShow("kvideo_player"))
        val shown = shown().single()
        // customDuration comes from the duration field given to setMedia, 4 here.
        assertEquals(4, shown.customDuration)
        assertEquals(activity.cacheDir, FloatVideoPlayer.cacheDir)

        player.play("{}", null)
        // Waits up to about 3 seconds (300 rounds of 10 ms) for the playing state, since the
        // decoder starts asynchronously; the asserts below then check what it was opened with.
        for (i in 0 until 300) {
            if (shown.currentState == FloatVideoPlayer.CURRENT_STATE_PLAYING) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val decoder = shown.gsyVideoManager.player.mediaPlayer as IjkMediaPlayer
        assertEquals(url, decoder.dataSource)
        // The secret given to setMedia reaches the decoder as the option keyed 1:secret.
        assertEquals("k3y-clip", decoder.options["1:secret"])

        // No idle follows, so unmount must take the window down at once.
        player.unmount("{}", null)
        assertFalse(EasyFloat.isShow("kvideo_player"))
        assertTrue(shown().isEmpty())
    }

    @Test
    fun launchPlayerPageOpensTheReplayScreen() {
        player.launchPlayerPage("""{"did":"lock-001","streamId":"clip-2026-12-14","thumbImageUri":"t.jpg"}""", null)
        val started = shadowOf(activity).nextStartedActivity
        // With no isLive field the replay screen opens, with did, streamId and thumbImageUri
        // copied into extras.
        assertEquals(LockReplayActivity::class.java.name, started.component!!.className)
        assertEquals("lock-001", started.getStringExtra("did"))
        assertEquals("clip-2026-12-14", started.getStringExtra("streamId"))
        assertEquals("t.jpg", started.getStringExtra("thumbImageUri"))
    }

    @Test
    fun launchPlayerPageOfALiveStreamOpensTheDeviceVideoScreen() {
        player.launchPlayerPage("""{"did":"lock-001","streamId":"stream-front-door","isLive":true,"indoorCameraDisabled":1}""", null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LockVideoActivity::class.java.name, started.component!!.className)
        assertEquals("lock-001", started.getStringExtra("did"))
        assertEquals("stream-front-door", started.getStringExtra("streamId"))
        // The page sends indoorCameraDisabled as the number 1, and it arrives in the intent as the
        // boolean true.
        assertTrue(started.getBooleanExtra("indoorCameraDisabled", false))
    }
}
