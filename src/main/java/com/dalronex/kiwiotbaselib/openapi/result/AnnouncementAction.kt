/*
 * Pairs an announcement action type with its target string.
 */
package com.dalronex.kiwiotbaselib.openapi.result

data class AnnouncementAction(
    val type: ActionType,
    val target: String
)
