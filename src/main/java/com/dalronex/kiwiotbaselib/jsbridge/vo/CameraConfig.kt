/*
 * Only cmd and rotate are required; the nullable rest default, for example fps 15 and width 320.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class CameraConfig(
    val cmd: String,
    val rotate: Int,
    val type: Int? = 1,
    val fps: Int? = 15,
    val rate: Int? = 100,
    val width: Float? = 320f,
    val height: Float? = 480f,
    val value: Boolean? = false
)
