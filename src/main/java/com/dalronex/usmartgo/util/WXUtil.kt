/*
 * Holds one process-wide wrapper around the WeChat open SDK. register creates the API, registers
 * the app ID and listens for WeChat's refresh broadcast, which registers the ID again.
 * handleIntent and launchMiniProgram pass work to the API only after register has run; before that
 * they log and do nothing.
 */
package com.dalronex.usmartgo.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.LazyThreadSafetyMode

class WXUtil {
    companion object {
        /**
         * The synchronized lazy makes every thread get the same instance.
         */
        val instance: WXUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WXUtil() }
    }

    /**
     * Assigned only in register; reading it before then throws.
     */
    lateinit var api: IWXAPI

    var initialized = false
        private set

    fun register(context: Context) {
        // Later calls do nothing, so the first context given keeps the API and the receiver.
        if (initialized) return
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
        api.registerApp("YOUR_WX_APP_ID")
        // Re-register the app whenever WeChat asks for a refresh
        ContextCompat.registerReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api.registerApp("YOUR_WX_APP_ID")
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Set last, after the API and receiver exist, so the guards in the other methods only pass
        // once both are in place.
        initialized = true
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        if (!initialized) {
            LogUtil.log(AppContext.get(), "wxsdk uninit")
            return
        }
        // The SDK parses the intent and reports requests or responses to handler.
        api.handleIntent(intent, handler)
    }

    fun launchMiniProgram(mpId: String, mpPath: String) {
        if (!initialized) {
            LogUtil.log(AppContext.get(), "wxsdk uninit")
            return
        }
        // Builds a request that opens the mini program whose user name is mpId at page path
        // mpPath.
        val req = WXLaunchMiniProgram.Req()
        req.userName = mpId
        req.path = mpPath
        req.miniprogramType = 0
        api.sendReq(req)
    }
}
