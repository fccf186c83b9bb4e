/*
 * Turns a suspend action into a plain debounced callback that runs in a given scope.
 */
package com.dalronex.kiwiotbaselib.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Utils {
    /** A function that runs action in scope with the last value of a burst: each call within waitMs of the one before replaces it. */
    fun <T> debounce(waitMs: Long = 300L, scope: CoroutineScope, action: suspend (T) -> Unit): (T) -> Unit {
        // This job is shared by every call of the returned function. For example, with waitMs 300,
        // calls at 0, 100 and 250 ms run action once, at about 550 ms, with the third value.
        var job: Job? = null
        return { value ->
            job?.cancel()
            job = scope.launch {
                delay(waitMs)
                action(value)
            }
        }
    }

    fun <T> debounce(scope: CoroutineScope, action: suspend (T) -> Unit): (T) -> Unit = debounce(300L, scope, action)
}
