/*
 * Pairs a did with a type string, and neither field may be null.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class WakeupDeviceParam(
    val did: String,
    val type: String,
)
