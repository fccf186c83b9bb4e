package com.dalronex.dalronex_ijkplayer

import android.content.Context
import android.util.Log

/** The player module's save helpers. */
object Utils {
    /**
     * Saves the clip at [src] (decrypted with [secret]) to Movies as [outName] and reports whether it was saved.
     * The transcoder (native_/Transcode, held by ProviderFactory case 18 and run by WorkCoroutine case 4) is not
     * in the build yet, so no clip can be written: the save reports failure.
     */
    @JvmStatic
    fun saveVideo(context: Context, src: String, secret: String, outName: String, onResult: (Boolean) -> Unit) {
        Log.e("Transcode", "saveVideo: no transcoder in this build, $outName not saved")
        onResult(false)
    }
}
