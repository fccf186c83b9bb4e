/*
 * Pairs the logined flag with an access token string as one value.
 */
package com.dalronex.usmartgo.vo

import androidx.annotation.Keep

/**
 * Kept so code shrinking leaves this class and its fields intact.
 */
@Keep
data class LoginState(val logined: Boolean, val accessToken: String)
