/*
 * Holds one announcement with its priority, dismissible flag and an optional follow-up action.
 */
package com.dalronex.kiwiotbaselib.openapi.result

data class Announcement(
    val id: String,
    val title: String,
    val message: String,
    val priority: Priority,
    val dismissible: Boolean,
    val action: AnnouncementAction?
)
