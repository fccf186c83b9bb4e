/*
 * Gives the frame-saving code a context to work from and a callback that receives the saved
 * picture's uri, or null.
 */
package unnamed

import android.content.Context
import android.net.Uri

/** A screen part whose captured frames are saved to the gallery (saveCaptureForHandler). */
interface CaptureHandler {
    val context: Context

    /** The saved picture's uri, or null when the gallery refused it. */
    fun onCaptureSaved(uri: Uri?)
}
