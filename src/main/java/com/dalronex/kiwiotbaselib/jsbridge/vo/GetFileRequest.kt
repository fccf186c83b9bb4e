package com.dalronex.kiwiotbaselib.jsbridge.vo

/**
 * 获取文件
 * @property filename 文件名称
 */
data class GetFileRequest(
    val filename: String
)
