/*
 * Feeds a call from any push source through the MiPush receiver path. dispatch wraps the
 * VoipMessage in a PassThroughMessage and serialises it with Gson into a fresh MiPushMessage's
 * content. It then calls a new receiver instance directly, with no broadcast involved.
 */
package com.dalronex.usmartgo.util

import android.content.Context
import com.dalronex.usmartgo.push.MiMessageReceiver
import com.dalronex.usmartgo.vo.PassThroughMessage
import com.dalronex.usmartgo.vo.VoipMessage
import com.google.gson.Gson
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * Hands an incoming device call from a push service to the same handling as a MiPush pass-through:
 * within 60 s of the event the call screen opens, or without the overlay permission a full-screen
 * IOT_DEVICE_VOIP notification is posted; an older call opens nothing.
 */
object VoipDispatcher {
    fun dispatch(context: Context, voip: VoipMessage) {
        val message = MiPushMessage()
        message.content = Gson().toJson(PassThroughMessage(voip))
        MiMessageReceiver().onReceivePassThroughMessage(context, message)
    }
}
