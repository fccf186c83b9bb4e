package com.dalronex.kiwiotbaselib.jsbridge.vo

/**
 * 广告请求参数
 * @property enable 是否开启
 */
data class AdRequest(
    val enable: Boolean,
)
