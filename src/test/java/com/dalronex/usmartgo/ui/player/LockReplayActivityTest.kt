/*
 * Drives the replay screen against a local StreamServer built on a temporary folder. Each test
 * writes that folder's streams.json, and may rewrite it mid-test, to set what the screen is told
 * about clip-1 of lock-001. The main looper is advanced in small virtual steps with short real
 * sleeps, so replies arriving off the main thread can be delivered. decoder() then exposes the
 * IjkMediaPlayer, so the tests can check the URL and secret handed to it. The last two tests call
 * retrofitFlow directly under runTest, whose virtual clock lets currentTime show each retry delay
 * without waiting.
 */
package com.dalronex.usmartgo.ui.player

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState
import com.dalronex.usmartgo.R
import java.io.File
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import retrofit2.HttpException
import retrofit2.Response
import streamserver.StreamServer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/** The replay screen: its stream from the stream stand-in (the retry rule) into the player; gallery, close. */
@RunWith(RobolectricTestRunner::class)
class LockReplayActivityTest {
    @get:Rule
    val dir = TemporaryFolder()
    /**
     * Null until open() runs, so reset() stops it only in tests that opened the screen.
     */
    private var server: StreamServer? = null

    @After
    fun reset() {
        server?.stop()
        System.clearProperty("usmartgo.stream_url")
        // The download test lowers SDK_INT to 28; setting it back to 35 keeps that value from
        // reaching later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }

    /**
     * Writes the single clip record with the given state; the first test rewrites it while the
     * screen is open to turn NEW into READY.
     */
    private fun serve(state: String) = File(dir.root, "streams.json").writeText(
        """[{"id":"clip-1","did":"lock-001","type":"REPLAY","state":"$state",
            "media":{"uri":"/media/clip.ts","secret":"k3y-clip","duration_millis":4000}}]"""
    )

    private fun run(millis: Long) {
        // 1500 ms becomes 30 steps of 50 ms; the 5 ms real sleep in each step gives work on other
        // threads time to post back before the next idle.
        for (i in 0 until millis / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun until(done: () -> Boolean) {
        // Polls up to 100 times, advancing 50 ms only while the condition is still false, so it
        // waits at most 5 s of looper time and never fails by itself; the assertion after it
        // reports a timeout.
        for (i in 0 until 100) if (!done()) run(50)
    }

    private fun open(): LockReplayActivity {
        server = StreamServer(dir.root, 0)
        // The base URL uses the port read back from the server and is set before the activity is
        // built, so it is already in place when the screen starts.
        System.setProperty("usmartgo.stream_url", "http://127.0.0.1:${server!!.port}/")
        val intent = Intent(RuntimeEnvironment.getApplication(), LockReplayActivity::class.java)
            .putExtra("did", "lock-001").putExtra("streamId", "clip-1")
        return Robolectric.buildActivity(LockReplayActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the player has created its media player, which is how the tests tell that
     * playback never started.
     */
    private fun decoder(activity: LockReplayActivity) =
        activity.binding.player.gsyVideoManager.player?.mediaPlayer as IjkMediaPlayer?

    @Test
    fun waitsWhileTheStreamIsNotReadyThenPlaysItWithItsSecret() {
        serve("NEW")
        val activity = open()
        // 1.5 s of looper time with the state still NEW must not produce a decoder.
        run(1500)
        assertNull(decoder(activity))

        serve("READY")
        until { decoder(activity) != null }
        // The record's relative media uri is resolved against the server's base URL.
        val uri = "http://127.0.0.1:${server!!.port}/media/clip.ts"
        assertEquals(uri, decoder(activity)!!.dataSource)
        assertEquals("k3y-clip", decoder(activity)!!.options["1:secret"])
    }

    @Test
    fun aClosedStreamEndsWithNothingPlaying() {
        serve("CLOSED")
        val activity = open()
        // Given the same 1.5 s that NEW was given, a CLOSED stream must still hand nothing to a
        // player.
        run(1500)
        assertNull(decoder(activity))
    }

    @Test
    fun aStreamWithoutMediaShowsTheThumbnail() {
        // A READY record with no media object at all.
        File(dir.root, "streams.json").writeText("""[{"id":"clip-1","did":"lock-001","type":"REPLAY","state":"READY"}]""")
        val activity = open()
        until { activity.binding.player.thumbImageViewLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.player.thumbImageViewLayout.visibility)
        assertEquals(View.GONE, activity.binding.player.startButton.visibility)
    }

    @Test
    fun aScreenshotGoesToTheGalleryAndCloseEndsTheScreen() {
        serve("READY")
        File(dir.root, "media").mkdir()
        // Puts a file at the record's media uri so the server has something to return for the
        // clip.
        File(dir.root, "media/clip.ts").writeBytes(ByteArray(188))
        val activity = open()
        until { activity.binding.player.currentState == LockReplayPlayer.CURRENT_STATE_PLAYING }
        activity.binding.player.findViewById<View>(R.id.capture_pic)!!.performClick()
        // The toast is posted after the capture completes, so the test polls for it rather than
        // checking at once.
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存到手机相册", ShadowToast.getTextOfLatestToast())
        activity.binding.close.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun belowAndroid10ADownloadWithoutStorageAccessAsksForIt() {
        serve("READY")
        val activity = open()
        until { decoder(activity) != null }
        // Lowered only after playback is set up, so the screen starts at the default level and
        // only the download path sees Android 9.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        activity.binding.player.findViewById<View>(R.id.download_video)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog leads to the permission request, which idle() then lets run.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(1025, asked.requestCode)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
    }

    @Test
    fun retriesFiveTimesEvery500msThenBacksOffAndGivesUpAfterTenRetries() = runTest {
        val times = mutableListOf<Long>()
        // Every attempt records the virtual time and throws IOException; first() rethrows the
        // final failure, which runCatching captures.
        val failure = runCatching { retrofitFlow { times += currentTime; throw IOException() }.first() }
        assertEquals(IOException::class.java, failure.exceptionOrNull()!!.javaClass)
        // Worked timeline: the first call is at 0, then five retries come 500 ms apart (500 to
        // 2500). After that the gaps double from 1000 ms: 3500, 5500, 9500, 17500, 33500. That is
        // 11 calls, the first plus ten retries, before the IOException surfaces.
        assertEquals(listOf(0L, 500, 1000, 1500, 2000, 2500, 3500, 5500, 9500, 17500, 33500), times)
    }

    @Test
    fun httpAndNotReadyAreRetriedAndAStreamErrorIsNot() = runTest {
        val answers = mutableListOf<Exception>(
            HttpException(Response.error<Any>(404, "".toResponseBody())), StreamUnReadyException("lock-001")
        )
        assertEquals("ok", retrofitFlow { answers.removeFirstOrNull()?.let { throw it }; "ok" }.first())
        // Two retries at the 500 ms spacing put the virtual clock at 1000.
        assertEquals(1000L, currentTime)

        var calls = 0
        val failure = runCatching {
            retrofitFlow<String> { calls++; throw StreamErrorException("lock-001", VideoStreamState.CLOSED) }.first()
        }
        assertEquals(StreamErrorException::class.java, failure.exceptionOrNull()!!.javaClass)
        // A StreamErrorException ends the flow on its first call, with no retry and no delay.
        assertEquals(1, calls)
    }
}
