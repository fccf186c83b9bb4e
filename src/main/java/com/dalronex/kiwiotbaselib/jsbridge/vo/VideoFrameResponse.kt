package com.dalronex.kiwiotbaselib.jsbridge.vo

/**
 * 单帧视频信息
 */
data class VideoFrameResponse(
    val video: String,
    val pts: Int, // 当前帧的播放时间
    val utc: Int
)
