package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager

/** The channel of the devices' call alerts, which MainActivity creates: the one the notification tip checks. */
fun appNotificationChannel(manager: NotificationManager): NotificationChannel =
    manager.getNotificationChannel("IOT_DEVICE_VOIP")
