/*
 * Gives a stream's uri and secret; the duration in milliseconds may be null.
 */
package com.dalronex.kiwiotbaselib.openapi.result

data class StreamMedia(
    val uri: String,
    val secret: String,
    val duration_millis: Int?,
)
