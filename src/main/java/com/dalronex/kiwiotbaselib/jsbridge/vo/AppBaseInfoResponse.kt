package com.dalronex.kiwiotbaselib.jsbridge.vo

/**
 * All five fields are non-null strings and have no defaults.
 */
data class AppBaseInfoResponse(
    val appName: String,
    val appIcon: String,
    val appVersion: String,
    val icpNo: String,
    val copyright: String
)
