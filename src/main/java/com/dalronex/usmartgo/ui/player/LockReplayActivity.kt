package com.dalronex.usmartgo.ui.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState
import java.io.IOException
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.requestVideoStream

/**
 * Plays a device's recorded clip. Here it resolves the clip's stream; playing it (ObserverNotifyBlock case 4 into
 * LockReplayPlayer through the player_lock_replay binding), fisheye, screenshot and download are not in the build yet.
 */
class LockReplayActivity : AppCompatActivity() {
    /** The resolved stream, for the player (ObserverNotifyBlock case 4). */
    var stream: VideoStreamResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val did = intent.getStringExtra(EXTRA_DID)!!
        val streamId = intent.getStringExtra(EXTRA_STREAM_ID)!!
        lifecycleScope.launch {
            retrofitFlow { lookupStream(did, streamId) }
                .catch { e -> Log.e("LockReplayActivity", "stream lookup failed", e) }
                .collect { stream = it }
        }
    }

    /** A closed stream fails; one still new is not ready yet (retried). */
    private suspend fun lookupStream(did: String, streamId: String): VideoStreamResult {
        val result = requestVideoStream(this, streamId, did)
        return when (result.state) {
            VideoStreamState.CLOSED -> throw StreamErrorException(did, result.state)
            VideoStreamState.NEW -> throw StreamUnReadyException(did)
            else -> result
        }
    }

    companion object {
        const val EXTRA_DID = "did"
        const val EXTRA_STREAM_ID = "streamId"
        const val EXTRA_THUMB_IMAGE_URI = "thumbImageUri"

        fun start(context: Context, did: String, streamId: String, thumbImageUri: String?) {
            val intent = Intent(context, LockReplayActivity::class.java)
                .putExtra(EXTRA_DID, did)
                .putExtra(EXTRA_STREAM_ID, streamId)
                .putExtra(EXTRA_THUMB_IMAGE_URI, thumbImageUri)
            context.startActivity(intent)
        }
    }
}

/**
 * Retries only IO, HTTP and StreamUnReadyException failures, up to maxRetries; defaults give five
 * 500 ms waits, then 1000, 2000, 4000, 8000, 16000 ms.
 */
fun <T> retrofitFlow(
    maxRetries: Long = 10,
    fixedRetries: Long = 5,
    fixedDelay: Long = 500,
    initialBackoff: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T
): Flow<T> {
    return flow {
        // Each retry calls block again from the start.
        emit(block())
    }.retryWhen { cause, attempt ->
        if (attempt < maxRetries && (cause is IOException || cause is HttpException || cause is StreamUnReadyException)) {
            // fixed delay for the first retries, exponential backoff afterwards
            val delayTime = if (attempt < fixedRetries) {
                fixedDelay
            } else {
                (initialBackoff * factor.pow((attempt - fixedRetries).toDouble())).toLong()
            }

            delay(delayTime)
            true
        } else {
            false
        }
    }
}
