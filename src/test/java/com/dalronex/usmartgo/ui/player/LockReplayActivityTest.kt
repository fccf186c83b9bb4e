package com.dalronex.usmartgo.ui.player

import android.content.Intent
import android.os.Looper
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import streamserver.StreamServer

/** The replay screen's stream lookup against the stream stand-in, and its retry rule. */
@RunWith(RobolectricTestRunner::class)
class LockReplayActivityTest {
    @get:Rule
    val dir = TemporaryFolder()
    private var server: StreamServer? = null

    @After
    fun reset() {
        server?.stop()
        System.clearProperty("usmartgo.stream_url")
    }

    private fun serve(state: String) = File(dir.root, "streams.json").writeText(
        """[{"id":"clip-1","did":"lock-001","type":"REPLAY","state":"$state",
            "media":{"uri":"/media/clip.ts","secret":"k3y-clip","duration_millis":4000}}]"""
    )

    private fun run(millis: Long) {
        for (i in 0 until millis / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun waitsWhileTheStreamIsNotReadyThenGetsItsUriAndSecret() {
        serve("NEW")
        server = StreamServer(dir.root, 0)
        System.setProperty("usmartgo.stream_url", "http://127.0.0.1:${server!!.port}/")
        val intent = Intent(RuntimeEnvironment.getApplication(), LockReplayActivity::class.java)
            .putExtra("did", "lock-001").putExtra("streamId", "clip-1")
        val activity = Robolectric.buildActivity(LockReplayActivity::class.java, intent).setup().get()
        run(1500)
        assertNull(activity.stream)

        serve("READY")
        run(1500)
        assertEquals("http://127.0.0.1:${server!!.port}/media/clip.ts", activity.stream!!.media!!.uri)
        assertEquals("k3y-clip", activity.stream!!.media!!.secret)
    }

    @Test
    fun retriesFiveTimesEvery500msThenBacksOffAndGivesUpAfterTenRetries() = runTest {
        val times = mutableListOf<Long>()
        val failure = runCatching { retrofitFlow { times += currentTime; throw IOException() }.first() }
        assertEquals(IOException::class.java, failure.exceptionOrNull()!!.javaClass)
        assertEquals(listOf(0L, 500, 1000, 1500, 2000, 2500, 3500, 5500, 9500, 17500, 33500), times)
    }

    @Test
    fun httpAndNotReadyAreRetriedAndAStreamErrorIsNot() = runTest {
        val answers = mutableListOf<Exception>(
            HttpException(Response.error<Any>(404, "".toResponseBody())), StreamUnReadyException("lock-001")
        )
        assertEquals("ok", retrofitFlow { answers.removeFirstOrNull()?.let { throw it }; "ok" }.first())
        assertEquals(1000L, currentTime)

        var calls = 0
        val failure = runCatching {
            retrofitFlow<String> { calls++; throw StreamErrorException("lock-001", VideoStreamState.CLOSED) }.first()
        }
        assertEquals(StreamErrorException::class.java, failure.exceptionOrNull()!!.javaClass)
        assertEquals(1, calls)
    }
}
