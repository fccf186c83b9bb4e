/*
 * Pairs two non-null strings, type and openid, as one immutable value.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class LoginResponse(
    val type:String,
    val openid:String
)
