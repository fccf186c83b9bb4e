/*
 * Pairs a required type string with an optional SharePayload, which may be null.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

import unnamed.SharePayload

data class Share(
    val type:String,
    val payload: SharePayload?
)
