/*
 * Wraps a single non-null integer code as an immutable value.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class UnlcokResponse(
    val code:Int
)
