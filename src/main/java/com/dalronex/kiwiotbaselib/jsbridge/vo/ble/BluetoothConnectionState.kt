/*
 * Reports one device id together with whether it is connected.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class BluetoothConnectionState(val deviceId: String, val connected: Boolean)
