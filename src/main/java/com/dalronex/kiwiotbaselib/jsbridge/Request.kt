/*
 * Immutable request value: nullable handler name and callbackId around a typed payload.
 */
package com.dalronex.kiwiotbaselib.jsbridge

data class Request<T>(val handlerName: String?, val data: T, val callbackId: String?)
