package com.dalronex.usmartgo.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity
import com.dalronex.usmartgo.vo.VoipMessage

/** Hands an incoming device call from a push service to the call screen. */
object VoipDispatcher {
    fun dispatch(context: Context, voip: VoipMessage) {
        val bundle = Bundle()
        bundle.putParcelable("voip_msg", voip)
        context.startActivity(
            Intent(context, DeviceCallActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("data", bundle)
        )
    }
}
