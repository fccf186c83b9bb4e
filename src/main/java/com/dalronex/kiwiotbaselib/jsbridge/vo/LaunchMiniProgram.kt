/*
 * Holds a required id and an optional path, which may be null.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class LaunchMiniProgram(
    val id:String,
    val path:String?
)
