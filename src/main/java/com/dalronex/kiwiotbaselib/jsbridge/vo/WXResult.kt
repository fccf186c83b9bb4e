/*
 * Wraps one integer result value in an immutable data class.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class WXResult(
    val result: Int
)
