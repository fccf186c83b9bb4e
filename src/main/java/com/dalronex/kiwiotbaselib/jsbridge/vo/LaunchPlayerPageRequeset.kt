/*
 * Groups two required strings with three nullable fields that a caller may leave out.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class LaunchPlayerPageRequeset(
    val did:String,
    val streamId:String,
    val thumbImageUri:String?,
    val isLive:Boolean?,
    val indoorCameraDisabled:Int?
)
