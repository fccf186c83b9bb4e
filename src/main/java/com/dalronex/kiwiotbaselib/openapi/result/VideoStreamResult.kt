/*
 * Describes one video stream by id, type and state; media may be null.
 */
package com.dalronex.kiwiotbaselib.openapi.result

data class VideoStreamResult(
    val id: String,
    val type: VideoStreamType,
    val state: VideoStreamState,
    val media: StreamMedia?,
)
