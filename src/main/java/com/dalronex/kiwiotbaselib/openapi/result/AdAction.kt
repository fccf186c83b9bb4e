package com.dalronex.kiwiotbaselib.openapi.result


/**
 * Every target field is nullable, so check each before use.
 */
data class AdAction(
    val type: AdActionType,
    val url: String?,
    val appid: String?,
    val path: String?
)
