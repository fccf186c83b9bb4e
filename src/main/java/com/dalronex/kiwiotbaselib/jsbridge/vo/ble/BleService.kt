/*
 * Wraps a single service UUID string as a comparable value object.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class BleService(val uuid: String)
