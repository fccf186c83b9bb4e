/*
 * Reports a Wi-Fi ssid and frequency or an error, and every field may be null.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class WifiInfoResponse(
    val ssid: String?,
    val frequency: Int?,
    val error: String?
)
