/*
 * Immutable value whose brightness and keepOn are both nullable, so either may be absent.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class BrightnessChange(
    /**
     * 目标亮度值
     */
    val brightness: Float?,
    val keepOn: Boolean?
)
