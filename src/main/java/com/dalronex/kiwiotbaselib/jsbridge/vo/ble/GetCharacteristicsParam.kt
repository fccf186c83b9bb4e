package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

/**
 * description  : 获取所有服务下的特征值
 *
 */
data class GetCharacteristicsParam(val deviceId: String, val serviceId: String)
