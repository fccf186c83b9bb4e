/*
 * Carries optional flags, an email and a countries array, and every field may be null when absent.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class NativeConfig(
    val sysSettings:Boolean?,
    val feedback:Boolean?,
    val privacy:Boolean?,
    val email:String?,
    val countries:Array<String>?,
    val multiLanguage:Boolean?,
    val showCustomer:Boolean?
)
