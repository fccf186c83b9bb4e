package notifier

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.vo.DeviceMessage

/** Posts a device's pushed message as a notification, one per device. */
object DeviceNotifier {
    @SuppressLint("MissingPermission")
    fun show(context: Context, devMsg: DeviceMessage) {
        // The message name names its string resource, as a call's event name does.
        val res = context.resources.getIdentifier(devMsg.name, "string", context.packageName)
        val name = devMsg.device.name
        val notification = NotificationCompat.Builder(context, "OTHER_NOTIFY")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(if (name.isNullOrEmpty()) devMsg.device.id else name)
            .setContentText(if (res != 0) context.getString(res) else devMsg.name)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(devMsg.device.id, 0, notification)
    }
}
