/*
 * Holds the adapter's available and discovering flags as one immutable value.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class BleAdapterStateChangeResponse(val available: Boolean, val discovering: Boolean)
