/*
 * Immutable response value pairing a required responseId with a non-null payload of type T.
 */
package com.dalronex.kiwiotbaselib.jsbridge

data class Response<T : Any>(val responseId: String, val data: T)
