package com.dalronex.usmartgo.service

import com.google.gson.Gson
import com.dalronex.usmartgo.USmartGoApp
import unnamed.AppComponentImpl
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.dalronex.usmartgo.push.PushPlatformName
import com.dalronex.usmartgo.util.VoipDispatcher
import com.dalronex.usmartgo.vo.PassThroughMessage
import javax.inject.Inject

class HMSService : HmsMessageService() {
    @Inject
    lateinit var gson: Gson

    // Without Hilt the app's component fills the injected Gson.
    override fun onCreate() {
        super.onCreate()
        gson = ((application as USmartGoApp).getComponent() as AppComponentImpl).gson
    }
    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        // Only data payloads are parsed; a message without data is ignored after the base class
        // handles it.
        if (message?.data != null) {
            LogUtil.log("HMSService", "透传 ${message.data}")
            val msg = gson.fromJson(message.data, PassThroughMessage::class.java)
            // Payloads without a voip field are logged but otherwise dropped.
            msg.voip?.let { voip ->
                VoipDispatcher.dispatch(this, voip)
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // A null token throws here because of the non-null assertion; an empty token is not
        // posted. The key carries the platform name, as the provider's observer listens on it.
        if (token?.length!! > 0)
            LiveEventBus.get<String>("PUSH_TOKEN" + PushPlatformName.HUAWEI.platformName).post(token)
    }
}
