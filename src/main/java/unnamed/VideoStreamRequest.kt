/*
 * Fetches a device's stream through the video stream API provided by the application's component,
 * suspending while the request runs; note the API takes did before stream.
 */
package unnamed

import android.content.Context
import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult
import com.dalronex.usmartgo.USmartGoApp

/** Looks the device's stream up on the device service. */
suspend fun requestVideoStream(context: Context, stream: String, did: String): VideoStreamResult {
    // The application context must be the app's own Application subclass, or this cast throws
    // ClassCastException.
    val app = context.applicationContext as USmartGoApp
    val api = (app.component.getComponent() as AppComponentImpl).provideVideoStreamApi()
    return api.getVideoStream(did, stream)
}
