/*
 * Turns a source string into a bitmap, either by decoding inline base64 data or by loading it
 * through the image loader on the main dispatcher. It then saves the bitmap to a file and passes
 * the saved image's uri to a block run on the main dispatcher.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64

import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface

import kotlin.coroutines.coroutineContext

class ImageSaveJob(
    private val isDataUri: Boolean,
    private val jsInterface: KJavaScriptInterface,
    private val source: String,
    private val fileName: String,
    private val saveToAlbum: Boolean
) {

    suspend fun run() {
        val bitmap: Bitmap? = if (isDataUri) {
            // Everything after the first comma is decoded as base64; with no comma, indexOf gives
            // -1 and the whole string is decoded.
            val indexComma = source.indexOf(",")
            val dataBytes = Base64.decode(source.substring(indexComma + 1), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.size)
        } else {
            val loader = Providers.imageLoader(jsInterface.context)
            val request = ImageRequestBuilder(jsInterface.context).apply { data = source }.apply { allowHardware = false }.build()
            //视图目标的请求需要绑定当前协程的Job
            val target = request.target
            if (target is ViewBoundTarget) {
                // The !! throws if the coroutine context has no element under jobKey.
                ViewRequestManagers.forView(target.view).setJob(coroutineContext[Providers.jobKey]!! as JobHandle)
            }
            // Any result other than LoadSuccess gives a null bitmap. A success whose drawable is
            // not a BitmapDrawable throws ClassCastException.
            when (val resource = CoroutineBuilders.withContext(
                MainDispatchers.main.immediate,
                ExecuteBlock(loader, request, null, 1)
            ) as LoadResult) {
                is LoadSuccess -> (resource.drawable as BitmapDrawable).bitmap
                else -> null
            }
        }
        // A null bitmap, from undecodable data or a failed load, means nothing is saved and the
        // block is never run.
        if (bitmap != null) {
            val imageUri = ImageFiles.saveBitmap(bitmap, jsInterface.context, fileName, 75)
            CoroutineBuilders.withContext(
                MainDispatchers.main,
                SavedImageBlock(imageUri, saveToAlbum, jsInterface, null)
            )
        }
    }

}
