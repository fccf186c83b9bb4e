package com.dalronex.usmartgo.push

import android.content.Context
import android.util.Log
import appcore.AppRegistry
import availability.ServiceAvailability
import com.google.firebase.messaging.FirebaseMessaging
import pushbase.PushProvider
import runnables.IndexedRunnable
import tasks.AsyncResult
import tasks.CompletionListener
import tasks.TaskSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FcmProvider : PushProvider() {

    override val platformName: String
        get() = "fcm"

    override fun isSupport(context: Context): Boolean {
        // The build's push platform must be fcm; an availability result of 0 means the services are usable
        if ("fcm" == "fcm") {
            if (ServiceAvailability.defaultInstance.checkAvailability(context) == 0) {
                return true
            }
        }
        return false
    }

    override suspend fun getRegisterId(context: Context): String? {
        // Suspends until the token listener resumes; resumes with null when the token task fails,
        // so callers must handle a null id.
        return suspendCoroutine { continuation ->
            val instance = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance(AppRegistry.getDefaultApp())
            }
            val instanceId = instance.b
            // With no instance id component the token is produced on the instance executor and
            // delivered through a task source.
            val task = if (instanceId != null) {
                instanceId.fetchToken()
            } else {
                val source = TaskSource<String>()
                instance.h.execute(IndexedRunnable(instance, source, 8))
                source.task
            }
            task.addCompletionListener(TokenListener<String>(continuation))
        }
    }

    override fun register(context: Context) {

    }

    class TokenListener<TResult>(private val continuation: Continuation<String?>) : CompletionListener<String> {
        override fun onComplete(task: AsyncResult<String>) {
            // Failure resumes with null rather than throwing, so the coroutine never ends in an
            // exception from this listener.
            if (!task.isSuccessful()) {
                Log.e("FCM", "get firebase instanceId failed")
                continuation.resume(null)
            } else {
                continuation.resume(task.getResult())
            }
        }

    }

}
