/*
 * Adapts Huawei Mobile Services push. Support requires both a manufacturer string of "huawei" and
 * an available HMS core, and register does nothing. The token is fetched by reading the app id
 * from the AGConnect configuration and asking HmsInstanceId for an HCM-scoped token. An
 * ApiException yields an empty string, so KPush then waits for a token posted on the bus.
 */
package com.dalronex.usmartgo.push

import android.content.Context
import android.os.Build
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiMobileServicesUtil
import com.huawei.hms.common.ApiException
import com.dalronex.kiwiotbaselib.util.LogUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HuaweiProvider : BasePushPorivider() {

    private val TAG = "HuaweiProvider"

    override val platformName: String
        get() = PushPlatformName.HUAWEI.platformName

    override fun isSupport(context: Context): Boolean {
        // Exact comparison after lowercasing; any other manufacturer fails before HMS is queried.
        val type = Build.MANUFACTURER.lowercase()
        if (type != "huawei") {
            return false
        }
        val isAvailable = HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context)
        if (isAvailable != com.huawei.hms.api.ConnectionResult.SUCCESS) {
            LogUtil.warn(TAG, "huawei mobile services available $isAvailable")
            return false
        }
        return true
    }

    override fun register(context: Context) {
    }

    override suspend fun getRegisterId(context: Context): String? = suspendCoroutine { continuation ->
        run {
            LogUtil.debug(TAG, "getRegisterId")
            try {
                val agConnectService = AGConnectOptionsBuilder().build(context)
                val appId = agConnectService.getString("client/app_id")
                // getToken runs synchronously inside the suspendCoroutine block, so the
                // continuation is resumed before the block returns and the caller never actually
                // suspends.
                val pushToken = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                LogUtil.debug(TAG, "get token $pushToken")
                continuation.resume(pushToken)
            } catch (e: ApiException) {
                LogUtil.exception(TAG, "hms get token failed", e)
                continuation.resume("")
            }
        }
    }
}
