package com.dalronex.kiwiotbaselib.jsbridge.vo.ble

/**
 * description  : 蓝牙特性
 */
data class Propertie(var read: Boolean = false, var write: Boolean = false, var notify: Boolean = false, var indicate: Boolean = false, var writeNoResponse: Boolean = false)
