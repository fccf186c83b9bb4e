/*
 * Requires uri, secret and isLive, while duration and thumbImageUri stay optional.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class SetMediaRequest(
    val uri:String,
    val secret:String,
    val isLive:Boolean,
    val duration:Int?,
    val thumbImageUri:String?
)
