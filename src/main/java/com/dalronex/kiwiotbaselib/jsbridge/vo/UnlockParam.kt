/*
 * Carries an unlock action string, with an optional did and an optional UnlockAuthParam
 * credential.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class UnlockParam(
    val action: String,
    val did: String?,
    val auth_param: UnlockAuthParam?
)
