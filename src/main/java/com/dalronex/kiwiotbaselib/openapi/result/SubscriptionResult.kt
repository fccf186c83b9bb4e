/*
 * Reports subscription state; subscriber_id is mutable and nullable, unlike the other fields.
 */
package com.dalronex.kiwiotbaselib.openapi.result

data class SubscriptionResult(
    val enabled: Boolean,
    var subscriber_id: String?,
    val created_at: String
)
