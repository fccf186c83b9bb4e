/*
 * Holds an optional code and an optional error, and both may be null at once.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class QrResponse(
    val code:String?,
    val error:String?
)
