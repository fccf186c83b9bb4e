package com.dalronex.usmartgo.service

import com.google.gson.Gson
import com.dalronex.usmartgo.USmartGoApp
import unnamed.AppComponentImpl
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.dalronex.usmartgo.push.PushPlatformName
import com.dalronex.usmartgo.util.VoipDispatcher
import com.dalronex.usmartgo.vo.PassThroughMessage
import javax.inject.Inject

class HonorMsgService : HonorMessageService() {
    @Inject
    lateinit var gson: Gson

    // Without Hilt the app's component fills the injected Gson.
    override fun onCreate() {
        super.onCreate()
        gson = ((application as USmartGoApp).getComponent() as AppComponentImpl).gson
    }
    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        super.onMessageReceived(msg)
        // Only data payloads are parsed; a message without data is ignored after the base class
        // handles it.
        if (msg?.data != null) {
            LogUtil.log("HonorMsgService", "透传 ${msg.data}")
            val pm = gson.fromJson(msg.data, PassThroughMessage::class.java)
            // Payloads without a voip field are logged but otherwise dropped.
            pm.voip?.let { voip ->
                VoipDispatcher.dispatch(this, voip)
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // A null token throws here because of the non-null assertion; an empty token is not
        // posted. The key carries the platform name, as the provider's observer listens on it.
        if (token?.length!! > 0)
            LiveEventBus.get<String>("PUSH_TOKEN" + PushPlatformName.HONOR.platformName).post(token)
    }
}
