/*
 * Holds the single credential string carried in UnlockParam's auth_param.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class UnlockAuthParam(
    val credential: String,
)
