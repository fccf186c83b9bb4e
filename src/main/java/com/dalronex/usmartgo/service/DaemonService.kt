/*
 * Runs as a sticky foreground service. Every start command posts the same notification and
 * promotes the service, and START_STICKY asks the system to recreate the service after the process
 * is killed.
 */
package com.dalronex.usmartgo.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dalronex.usmartgo.R

/**
 * Keeps the app's process alive in the foreground, so device calls and messages from push reach
 * it; CheckServiceWorker starts it again when it is gone.
 */
class DaemonService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = NotificationCompat.Builder(this, "OTHER_NOTIFY")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .build()
        // The id must be nonzero here, and reusing it on each start replaces the notification
        // instead of adding another.
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val NOTIFICATION_ID = 1
    }
}
