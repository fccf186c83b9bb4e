/*
 * Groups three integer flags into one immutable value compared field by field.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class NetworkFlag(val pairMode: Int, val wifiConfig: Int, val pairSecure: Int)
