/*
 * Pairs a characteristic's UUID string with its Propertie value, compared by both.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class BleCharacteristics(val uuid: String, val properties: Propertie)
