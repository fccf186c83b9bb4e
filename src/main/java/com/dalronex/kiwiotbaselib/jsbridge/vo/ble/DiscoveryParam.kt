package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

/**
 * description   : 蓝牙扫描参数
 * services：扫描的服务id,
 * interval: 设定扫描的间隔，
 * allowDuplicatesKey: 如果为true则表示可以多次扫描一个设备，否则不行
 */
data class DiscoveryParam(val services: Array<String>?, val interval: Int?, val allowDuplicatesKey: Boolean?)
