/*
 * Connection request with a device id and a nullable timeout of any Number type.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class ConnectionParam(val deviceId: String, val timeout: Number?)
