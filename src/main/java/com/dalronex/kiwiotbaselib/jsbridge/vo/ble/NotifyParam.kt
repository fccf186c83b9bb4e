package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

/**
 * description  : 通知参数
 * */
data class NotifyParam(val deviceId: String, val serviceId: String, val characteristicId: String, val enabled: Boolean)
