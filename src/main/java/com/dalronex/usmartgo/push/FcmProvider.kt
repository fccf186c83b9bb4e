/*
 * Supplies the fcm push platform: it reports support only when the Google Play services
 * availability check returns 0, and it fetches the Firebase Messaging registration token by
 * suspending the caller until the token task completes. TokenListener carries the task's callback
 * back into that coroutine, resuming it with the token or with null.
 */
package com.dalronex.usmartgo.push

import android.content.Context
import android.util.Log
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FcmProvider : BasePushPorivider() {

    override val platformName: String
        get() = "fcm"

    override fun isSupport(context: Context): Boolean {
        // The build's push platform must be fcm; an availability result of 0 means the services are usable
        if ("fcm" == "fcm") {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                return true
            }
        }
        return false
    }

    override suspend fun getRegisterId(context: Context): String? {
        // suspendCoroutine allows only one resume, and TokenListener resumes on both branches, so
        // a failed token task gives null rather than an exception or a hang.
        return suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenListener<String>(continuation))
        }
    }

    override fun register(context: Context) {

    }

    class TokenListener<TResult>(private val continuation: Continuation<String?>) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (!task.isSuccessful) {
                Log.e("FCM", "get firebase instanceId failed")
                continuation.resume(null)
            } else {
                continuation.resume(task.result)
            }
        }

    }

}
