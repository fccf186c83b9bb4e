package com.dalronex.kiwiotbaselib.openapi.result

/**
 * @param splash_button_text 开屏广告跳过按钮文字
 * @param splash_interval 开屏广告持续时间
 */
data class UIConfig(
    val splash_button_text: String?,
    val splash_interval: Int?
)
