/*
 * Immutable, covariant pairing of a type string with a payload of any type.
 */
package com.dalronex.usmartgo.wxapi

internal data class MessageExt<out T>(
    val type: String,
    val payload: T
)
