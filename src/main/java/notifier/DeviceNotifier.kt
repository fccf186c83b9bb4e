/*
 * Turns a DeviceMessage into a tappable notification. The text comes from a string resource named
 * after the message when one exists, the title from the device name, and a tap opens MainActivity
 * for that device.
 */
package notifier

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalronex.usmartgo.MainActivity
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.vo.DeviceMessage

/** Posts a device's pushed message as a notification, one per device. */
object DeviceNotifier {
    @SuppressLint("MissingPermission")
    fun show(context: Context, devMsg: DeviceMessage) {
        // The message name names its string resource, as a call's event name does.
        val res = context.resources.getIdentifier(devMsg.name, "string", context.packageName)
        val name = devMsg.device.name
        // Tapping opens the device's page; MainFragment reads "device_id". One request code per
        // device, so each device's notification keeps its own intent.
        val intent = Intent(context, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("device_id", devMsg.device.id)
        // FLAG_CANCEL_CURRENT drops the device's earlier pending intent so that the new extras
        // apply; newer Android releases require a mutability flag.
        val open = PendingIntent.getActivity(context, devMsg.device.id.hashCode(), intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, "OTHER_NOTIFY")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(if (name.isNullOrEmpty()) devMsg.device.id else name)
            .setContentText(if (res != 0) context.getString(res) else devMsg.name)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The tag is the device id with a fixed id of 0, so a new message for a device replaces
        // that device's previous notification.
        NotificationManagerCompat.from(context).notify(devMsg.device.id, 0, notification)
    }
}
