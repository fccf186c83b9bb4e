/*
 * Carries the on/off flag sent when changing a channel subscription.
 */
package com.dalronex.kiwiotbaselib.openapi.request

data class ChannelSubscriptionReq(
    val enabled: Boolean
) {
}
