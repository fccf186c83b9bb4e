/*
 * A suspend block that saves the bitmap under the given name through saveToAlbum on whatever
 * dispatcher runs it. It then switches to the main thread to show a short toast reporting success
 * or failure.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.Toast
import com.dalronex.kiwiotbaselib.util.saveToAlbum
import com.dalronex.usmartgo.ui.player.LockVideoActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes a captured frame as a PNG into the gallery (Pictures) and tells the user. */
class SaveCaptureBlock(
    private val bitmap: Bitmap,
    private val activity: LockVideoActivity,
    private val fileName: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The save counts as successful only when saveToAlbum returns a non-null value.
        val saved = bitmap.saveToAlbum(activity, fileName, null) != null
        withContext(Dispatchers.Main) {
            // A Toast must be shown on the main thread, which is why the code switches there
            // first.
            Toast.makeText(activity, if (saved) "已保存到手机相册" else "保存失败", Toast.LENGTH_SHORT).show()
        }
    }
}
