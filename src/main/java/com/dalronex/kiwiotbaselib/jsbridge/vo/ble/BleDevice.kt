/*
 * Describes one Bluetooth device with identity, name, signal strength and type fields, plus
 * optional extra details that can be set later.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes rssi under the JSON key "RSSI". The var fields can change after
 * construction, and version starts at 0 unless given.
 */
data class BleDevice(val deviceId: String,
                     val name: String,
                     val localName: String,
                     @SerializedName("RSSI")
                     val rssi: Int,
                     var did: String,
                     val type: Int,
                     var version: Int = 0,
                     var productId: Int? = null,
                     var ctrlFlag: ControlFlag? = null,
                     var networkFlag: NetworkFlag? = null)
