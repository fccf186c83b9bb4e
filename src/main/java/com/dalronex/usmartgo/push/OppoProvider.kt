/*
 * Adapts the HeyTap push SDK used on OPPO devices. register initialises the SDK and registers it
 * with the app key and secret. The SDK answers through an ICallBackResultService whose onRegister
 * forwards a successful token to the "PUSH_TOKEN"+OPPO bus key, and the base class observer feeds
 * that key into regidChannel. getRegisterId only reads the SDK's current ID, so before
 * registration completes KPush waits on that channel. The other callbacks only log.
 */
package com.dalronex.usmartgo.push

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.dalronex.kiwiotbaselib.util.RomUtil

class OppoProvider : BasePushPorivider() {

    private val TAG = "OppoProvider"
    override val platformName: String
        get() = PushPlatformName.OPPO.platformName

    override suspend fun getRegisterId(context: Context): String? {
        // The notification permission request is issued on every token query, before the ID is
        // read.
        HeytapPushManager.requestNotificationPermission()
        // This may be null or empty until onRegister has succeeded; KPush treats either as not yet
        // available.
        val regId = HeytapPushManager.getRegisterID()
        return regId
    }

    override fun isSupport(context: Context): Boolean {
        return RomUtil.isOppo() && HeytapPushManager.isSupportPush(context)
    }

    override fun register(context: Context) {
        HeytapPushManager.init(context, false)
        HeytapPushManager.register(context,
            "YOUR_OPPO_APP_KEY",
            "YOUR_OPPO_APP_SECRET",
            object : ICallBackResultService {
                override fun onRegister(code: Int, token: String?, arg2: String?, arg3: String?) {
                    LogUtil.debug(
                        TAG,
                        "onRegister code $code",
                    )
                    // Code 0 means success; the token is posted to the bus key that the base class
                    // observes for this platform.
                    if (code == 0) {
                        LiveEventBus.get<String>("PUSH_TOKEN" + PushPlatformName.OPPO.platformName)
                            .post(token)
                    } else {
                        // On any non-zero code, the registration is requested from the SDK again.
                        HeytapPushManager.getRegister()
                    }
                }

                override fun onUnRegister(code: Int, arg2: String?, arg3: String?) {
                    LogUtil.debug(
                        TAG,
                        "onUnRegister code: $code" + " pkgName: " + arg2
                    )
                }

                override fun onGetPushStatus(code: Int, status: Int) {
                    LogUtil.debug(
                        TAG,
                        "onGetPushStatus code: $code status: $status"
                    )
                }

                override fun onGetNotificationStatus(code: Int, status: Int) {
                    LogUtil.debug(
                        TAG,
                        "onGetNotificationStatus code: $code status: $status"
                    )
                }

                override fun onError(errorCode: Int, msg: String?, optionArg2: String?, optionArg3: String?) {
                    LogUtil.debug(
                        TAG,
                        "onError code: $errorCode msg: $msg pkgName:$optionArg2",
                    )
                }

                override fun onSetPushTime(code: Int, arg2: String?) {
                    LogUtil.debug(
                        TAG,
                        "onSetPushTime code: $code time: $arg2"
                    )
                }
            })
    }
}
