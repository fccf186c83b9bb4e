/*
 * Defines the contract each push vendor adapter implements, plus a fallback path for tokens that
 * arrive later. On construction each instance subscribes forever to a LiveEventBus key built from
 * "PUSH_TOKEN" plus its platform name. Non-empty posted tokens are sent into regidChannel from
 * KPush's scope, where KPush.getRegisterId waits if the direct lookup gives nothing. destory
 * removes that subscription.
 */
package com.dalronex.usmartgo.push

import android.content.Context
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

abstract class BasePushPorivider {
    abstract val platformName: String

    // Tokens delivered later through LiveEventBus are handed to waiting callers here
    val regidChannel = Channel<String>()


    abstract fun isSupport(context: Context): Boolean

    abstract fun register(context: Context)

    abstract suspend fun getRegisterId(context: Context): String?

    private val observer = Observer<String> {
        emitSubId(this, it)
    }

    init {
        observeToken()
    }

    fun observeToken() {
        LiveEventBus.get<String>("PUSH_TOKEN" + platformName).observeForever(observer)
    }

    fun destory() {
        val observerForever = LiveEventBus.get<String>("PUSH_TOKEN" + platformName)
        observerForever.removeObserver(observer)
    }

    companion object {
        private fun emitSubId(porivider: BasePushPorivider, subId: String) {
            KPush.instance.scope.launch {
                if (subId.isNotEmpty()) {
                    // The channel is unbuffered, so this send suspends in KPush's scope until a
                    // caller receives it; empty tokens are dropped.
                    porivider.regidChannel.send(subId)
                }
            }
        }
    }
}
