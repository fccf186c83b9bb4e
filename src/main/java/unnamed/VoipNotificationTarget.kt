/*
 * A Coil image target that finishes an incoming-call notification. On success, a bitmap drawable's
 * bitmap becomes the large icon and the big-picture image. On both success and error the
 * notification is posted under the same tag and id 0, so a later post replaces the earlier one.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import coil.target.Target

/** Posts the incoming-call notification once its picture loaded, with the picture, or without it on failure. */
class VoipNotificationTarget(
    private val builder: NotificationCompat.Builder,
    private val context: Context,
) : Target {
    override fun onSuccess(result: Drawable) {
        (result as? BitmapDrawable)?.bitmap?.let {
            builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
        }
        post()
    }

    override fun onError(error: Drawable?) {
        post()
    }

    /**
     * Only the lint warning is suppressed; the notification permission itself is not checked here.
     */
    @SuppressLint("MissingPermission")
    private fun post() {
        NotificationManagerCompat.from(context).notify("IOT_DEVICE_VOIP", 0, builder.build())
    }
}
