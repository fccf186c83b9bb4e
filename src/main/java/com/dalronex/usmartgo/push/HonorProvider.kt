/*
 * Adapts the Honor push SDK to the provider contract. The support check and init delegate to
 * HonorPushClient, and getRegisterId suspends until the SDK's token callback fires. A failed token
 * request resumes with an empty string instead of throwing, which makes KPush fall back to waiting
 * on regidChannel.
 */
package com.dalronex.usmartgo.push

import android.content.Context
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.dalronex.kiwiotbaselib.util.LogUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HonorProvider : BasePushPorivider() {

    val TAG = "HonorProvider"
    override val platformName: String
        get() = PushPlatformName.HONOR.platformName

    override fun isSupport(context: Context): Boolean {
        return HonorPushClient.getInstance().checkSupportHonorPush(context)
    }

    override fun register(context: Context) {
        HonorPushClient.getInstance().init(context, false)
    }

    override suspend fun getRegisterId(context: Context): String? {
        // The continuation may be resumed only once, so each TokenCallback outcome calls resume
        // exactly one time.
        return suspendCoroutine { continuation ->
            val honorCallback = TokenCallback(continuation, this)
            HonorPushClient.getInstance().getPushToken(honorCallback)
        }
    }

    class TokenCallback(private val continuation: Continuation<String>, private val provider: HonorProvider) :
        HonorPushCallback<String> {
        override fun onSuccess(token: String) {
            continuation.resume(token)
        }

        override fun onFailure(errorCode: Int, errorString: String?) {
            LogUtil.error(provider.TAG, "hms get token failed $errorCode $errorString")
            // An empty string rather than null; KPush treats both as a missing token.
            continuation.resume("")
        }
    }
}
