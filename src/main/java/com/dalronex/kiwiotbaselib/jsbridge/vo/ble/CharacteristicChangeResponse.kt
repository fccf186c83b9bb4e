/*
 * Carries device id, characteristic id and payload data, all as strings.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

data class CharacteristicChangeResponse(val deviceId: String, val characteristicId: String, val data: String)
