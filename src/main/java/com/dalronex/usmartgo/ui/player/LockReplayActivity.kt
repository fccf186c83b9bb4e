package com.dalronex.usmartgo.ui.player

import java.io.IOException
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

/**
 * Retries only IO, HTTP and StreamUnReadyException failures, up to maxRetries; defaults give five
 * 500 ms waits, then 1000, 2000, 4000, 8000, 16000 ms.
 */
fun <T> retrofitFlow(
    maxRetries: Long = 10,
    fixedRetries: Long = 5,
    fixedDelay: Long = 500,
    initialBackoff: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T
): Flow<T> {
    return flow {
        // Each retry calls block again from the start.
        emit(block())
    }.retryWhen { cause, attempt ->
        if (attempt < maxRetries && (cause is IOException || cause is HttpException || cause is StreamUnReadyException)) {
            // fixed delay for the first retries, exponential backoff afterwards
            val delayTime = if (attempt < fixedRetries) {
                fixedDelay
            } else {
                (initialBackoff * factor.pow((attempt - fixedRetries).toDouble())).toLong()
            }

            delay(delayTime)
            true
        } else {
            false
        }
    }
}
