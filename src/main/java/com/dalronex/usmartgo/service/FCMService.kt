package com.dalronex.usmartgo.service

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.dalronex.usmartgo.USmartGoApp
import unnamed.AppComponentImpl
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalronex.usmartgo.vo.DeviceMessage
import javax.inject.Inject
import notifier.DeviceNotifier

class FCMService : FirebaseMessagingService() {

    @Inject
    lateinit var gson: Gson

    // Without Hilt the app's component fills the injected Gson.
    override fun onCreate() {
        super.onCreate()
        gson = ((application as USmartGoApp).getComponent() as AppComponentImpl).gson
    }

    // Handles an incoming push message carrying a device message in its "raw" entry
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing or empty "raw" entry is ignored, so no notification is shown.
        if ((remoteMessage.data["raw"])?.isNotEmpty() == true) {
            val devMsg = gson.fromJson(remoteMessage.data["raw"], DeviceMessage::class.java)
            DeviceNotifier.show(this, devMsg)
        }
    }

    // Stores a new push token
    override fun onNewToken(token: String) {
        // Empty tokens are dropped; the key "PUSH_TOKEN" + "fcm" matches the platform name used by
        // the provider.
        if (!TextUtils.isEmpty(token)) {
            LiveEventBus.get<String>("PUSH_TOKEN" + "fcm").post(token)
        }
    }
}
