/*
 * Starts a clip save from the player module. saveVideo wraps its arguments into a WorkCoroutine
 * block and launches it on a fresh IO scope, so the call returns at once and the outcome arrives
 * later through onResult.
 */
package com.dalronex.dalronex_ijkplayer

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.WorkCoroutine

/** The player module's save helpers. */
object Utils {
    /**
     * Saves the clip at [src] (decrypted with [secret]) to Movies and reports on the main thread whether it was
     * saved: WorkCoroutine case 4 runs the transcoder (native_/Transcode) on IO, always into demo.mp4.
     */
    @JvmStatic
    fun saveVideo(context: Context, src: String, secret: String, outName: String, onResult: (Boolean) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val block = WorkCoroutine(context, src, secret, onResult, null, 4) as suspend CoroutineScope.() -> Unit
        CoroutineScope(Dispatchers.IO).launch(block = block)
    }
}
