/*
 * Pairs a logined flag with an accessToken string, and neither field may be null.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class LoginState(
    val logined:Boolean,
    val accessToken:String
)
