/*
 * Each save helper writes a bitmap through saveToAlbum on the caller's dispatcher, then hands the
 * returned uri to a callback on the main dispatcher. emitResult runs a suspending block and emits
 * whatever it returns into a flow collector.
 */
package unnamed

import android.graphics.Bitmap
import com.dalronex.kiwiotbaselib.util.saveToAlbum
import com.dalronex.usmartgo.ui.player.LockReplayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// The file's other functions are in CoroutineStateMachineUnbuilt.kt, left out of the build.

internal suspend fun saveReplayCapture(
    bitmap: Bitmap,
    activity: LockReplayActivity,
    name: String,
) {
    val uri = bitmap.saveToAlbum(activity, name, null, 100)
    // Only the callback switches to Main, so it runs after the save has finished.
    withContext(Dispatchers.Main) {
        activity.onCaptureSaved(uri)
    }
}

internal suspend fun emitResult(
    collector: FlowCollector<Any?>,
    block: suspend () -> Any?,
) {
    // A null result is emitted as is, and if block throws, nothing is emitted.
    val nextValue = block()
    collector.emit(nextValue)
}

internal suspend fun saveCaptureForHandler(
    bitmap: Bitmap,
    handler: CaptureHandler,
    name: String,
) {
    val uri = bitmap.saveToAlbum(handler.context, name, null, 75)
    // This differs from saveReplayCapture only in taking its context from handler and passing 75
    // instead of 100.
    withContext(Dispatchers.Main) {
        handler.onCaptureSaved(uri)
    }
}
