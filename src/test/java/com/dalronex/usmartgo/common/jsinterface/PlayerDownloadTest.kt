/*
 * Drives the floating player's download button end to end. The page object gets a clip URL served
 * by a local StreamServer and is mounted, and then the button inside the one FloatVideoPlayer
 * window is clicked. The outcome is read from the latest toast. The gallery write is caught by
 * Robolectric's content resolver, which routes the first inserted video row to an in-memory
 * stream. The success case compares the stored bytes and the inserted row, and the failure case
 * checks that no row was inserted at all.
 */
package com.dalronex.usmartgo.common.jsinterface

import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dalronex.dalronex_ijkplayer.FloatVideoPlayer
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView
import com.dalronex.usmartgo.R
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import streamserver.StreamServer
import unnamed.FloatWindowRegistry

/** The floating player's download button, on a player the page set up: the clip goes through the transcoder to Movies. */
@RunWith(RobolectricTestRunner::class)
class PlayerDownloadTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Reuses PlayerInterfaceTest.Host, so the storage-permission request is answered yes at once
     * and the download is not held back.
     */
    private val player = PlayerInterface(activity, Gson(), PlayerInterfaceTest.Host(), activity.lifecycleScope, BridgeWebView(activity))
    /**
     * Port 0 is passed in, so the URLs below are built from server.port, the port the server
     * reports.
     */
    private val server = StreamServer(File("stubs/streamserver/data"), 0)
    private val resolver = shadowOf(activity.contentResolver)
    // The gallery's first new row.
    private val saved = ByteArrayOutputStream().also {
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), it)
    }

    @After
    fun reset() {
        // FloatVideoPlayer.isLive and FloatWindowRegistry.windows are static, so they are put back
        // here or the next test would start with this test's live flag and windows.
        server.stop()
        FloatVideoPlayer.isLive = false
        FloatWindowRegistry.windows.clear()
    }

    private fun download(path: String): String? {
        player.setMedia("""{"uri":"http://127.0.0.1:${server.port}$path","secret":"k3y-clip","isLive":false}""", null)
        player.mount("{}", null)
        // mount posts its work to the main looper; without this idle the window manager holds no
        // player yet and single() throws.
        shadowOf(Looper.getMainLooper()).idle()
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filterIsInstance<FloatVideoPlayer>().single()
            .findViewById<View>(R.id.download_video)!!.performClick()
        // Polls for up to about 3 seconds (300 rounds of 10 ms), idling the main looper each round
        // so the toast posted once the save ends can appear; gives null if none came.
        for (i in 0 until 300) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun downloadWritesTheClipIntoMoviesAndReportsIt() {
        assertEquals("视频已保存到相册", download("/media/front-door.ts"))
        assertArrayEquals(File("stubs/streamserver/data/media/front-door.ts").readBytes(), saved.toByteArray())
        val insert = resolver.insertStatements.single()
        assertEquals("demo.mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Movies", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    @Test
    fun aClipTheTranscoderCannotReadIsReportedAsNotSaved() {
        assertEquals("保存失败", download("/media/missing.ts"))
        assertTrue(resolver.insertStatements.isEmpty())
    }
}
