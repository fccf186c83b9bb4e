/*
 * Plays a recorded clip in LockReplayActivity and defines retrofitFlow, the retry wrapper its
 * stream lookup runs in. onCreate wires the player callbacks, then collects one retrofitFlow
 * around lookupStream. A NEW stream throws StreamUnReadyException and is retried, while a CLOSED
 * stream throws StreamErrorException and ends the flow, which catch only logs. Screenshot and
 * download callbacks both pass through canSaveToGallery first, which either allows the save at
 * once or shows the permission dialog and drops that request.
 */
package com.dalronex.usmartgo.ui.player

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer
import com.dalronex.dalronex_ijkplayer.Utils
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState
import com.dalronex.usmartgo.R
import java.io.IOException
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.ClickHandler
import unnamed.DownloadClickListener
import unnamed.ObserverNotifyBlock
import unnamed.PermissionChecker
import unnamed.Permissions
import unnamed.ReplayBinding
import unnamed.ShotPicListener
import unnamed.ViewClickListener
import unnamed.requestVideoStream
import unnamed.saveReplayCapture

/**
 * Plays a device's recorded clip: resolves its stream (retrofitFlow's retry rule) and hands it to the
 * LockReplayPlayer of replay_activity; the player's screenshots and clip downloads go to the gallery, asking
 * for the storage permission (ClickHandler) where the system needs it.
 */
class LockReplayActivity : AppCompatActivity() {
    lateinit var binding: ReplayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A static field of the player, set before any stream is handed to it.
        LockReplayPlayer.sCacheDir = cacheDir
        binding.player.setShotPicListener(ShotPicListener { onShotPic(it) })
        binding.player.setDownloadClickListener(DownloadClickListener { url, secret -> onDownload(url, secret) })
        binding.close.setOnClickListener(ViewClickListener(this, 5))
        // Both extras are asserted non-null, so starting the activity without them, for example
        // not through start, throws here.
        val did = intent.getStringExtra(EXTRA_DID)!!
        val streamId = intent.getStringExtra(EXTRA_STREAM_ID)!!
        // The stream goes to the player in ObserverNotifyBlock case 4.
        @Suppress("UNCHECKED_CAST")
        val play = ObserverNotifyBlock(this, null) as suspend (VideoStreamResult) -> Unit
        // Tied to the activity's lifecycle, so a pending retry delay is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            retrofitFlow { lookupStream(did, streamId) }
                .catch { e -> Log.e("LockReplayActivity", "stream lookup failed", e) }
                .collect { play(it) }
        }
    }

    /** A closed stream fails; one still new is not ready yet (retried). */
    private suspend fun lookupStream(did: String, streamId: String): VideoStreamResult {
        val result = requestVideoStream(this, streamId, did)
        // Any state other than CLOSED or NEW counts as playable and is returned.
        return when (result.state) {
            // Not among retrofitFlow's retryable causes, so the lookup ends at once.
            VideoStreamState.CLOSED -> throw StreamErrorException(did, result.state)
            VideoStreamState.NEW -> throw StreamUnReadyException(did)
            else -> result
        }
    }

    /** Below Android 10 the gallery needs the storage permission; without it the dialog asks for it. */
    private fun canSaveToGallery(): Boolean {
        // VERSION_CODES.Q is API 29; from there on no permission check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            PermissionChecker.hasPermissions(this, listOf(Permissions.storagePermission()))
        ) {
            return true
        }
        AlertDialog.Builder(this)
            .setMessage(R.string.replay_storage_permission)
            .setNegativeButton(R.string.replay_cancel, null)
            .setPositiveButton(R.string.replay_storage_permission_allow, ClickHandler(this, 1))
            .show()
        // The screenshot or download that called this is discarded, not queued for after the
        // grant.
        return false
    }

    private fun onShotPic(bitmap: Bitmap) {
        if (canSaveToGallery()) {
            // The PNG is written on the IO dispatcher to keep the bitmap encoding off the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                saveReplayCapture(bitmap, this@LockReplayActivity, "replay_${System.currentTimeMillis()}.png")
            }
        }
    }

    private fun onDownload(url: String, secret: String) {
        if (canSaveToGallery()) {
            Utils.saveVideo(this, url, secret, "demo.mp4") { saved ->
                Toast.makeText(this, if (saved) R.string.replay_video_saved else R.string.replay_video_save_failed,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The screenshot's gallery uri, or null when the gallery refused it: ObserverNotifyBlock case 5 tells. */
    fun onCaptureSaved(uri: Uri?) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ObserverNotifyBlock(uri, this, null, 5) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        const val EXTRA_DID = "did"
        const val EXTRA_STREAM_ID = "streamId"
        const val EXTRA_THUMB_IMAGE_URI = "thumbImageUri"

        /** Read by ClickHandler before it asks for the storage permission. */
        const val REPLAY_FLAG = 0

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
 * Emits block's single result and re-runs block on retryable failures. Retryable means an
 * IOException, an HttpException or StreamUnReadyException while attempt is below maxRetries. With
 * the defaults, attempts 0 to 4 each wait 500 ms, then attempts 5 to 9 wait 1000, 2000, 4000, 8000
 * and 16000 ms. At attempt 10 the failure is passed on, after 11 calls in all.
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
        // retryWhen re-collects this upstream, so block is invoked again on every retry.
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
            // Any other cause, or an exhausted retry count, reaches the downstream catch.
            false
        }
    }
}
