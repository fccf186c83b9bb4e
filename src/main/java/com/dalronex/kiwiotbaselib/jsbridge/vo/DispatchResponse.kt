/*
 * Immutable pair of a type string and a payload of any non-null kind.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class DispatchResponse(
    /**
     * 消息类型
     */
    val type: String,
    /**
     * 具体消息
     */
    val payload: Any
)
