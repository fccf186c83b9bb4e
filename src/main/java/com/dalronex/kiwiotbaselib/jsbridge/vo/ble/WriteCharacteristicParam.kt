package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

/**
 * description  : 写入蓝牙特征值
 */
data class WriteCharacteristicParam(val deviceId: String, val serviceId: String, val characteristicId: String, val data: String, val writeType: Int)
