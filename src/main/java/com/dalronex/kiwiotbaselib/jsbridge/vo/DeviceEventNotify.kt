/*
 * Immutable event record with required id, did, level, name and time string, plus a DeviceDataVO
 * payload; Gson reads createdAt from the JSON key created_at.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

import unnamed.DeviceDataVO
import com.google.gson.annotations.SerializedName

data class DeviceEventNotify(
    /**
     * 时间(日期时间字符串)
     */
    @SerializedName("created_at") val createdAt: String,

    /**
     * 事件数据
     */
    val data: DeviceDataVO,

    /**
     * 设备ID
     */
    val did: String,

    /**
     * 消息ID
     */
    val id: String,

    /**
     * 级别
     */
    val level: String,

    /**
     * 消息主题
     */
    val name: String
)
