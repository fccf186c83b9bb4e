/*
 * Holds one Wi-Fi scan entry with ssid, bssid, frequency and level, all non-null.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class WifiScanResultResponse(
    val ssid: String,
    val bssid: String,
    val frequency: Int,
    val level: Int
)
