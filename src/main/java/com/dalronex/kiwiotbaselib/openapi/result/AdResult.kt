package com.dalronex.kiwiotbaselib.openapi.result


/**
 * Only action, media and uiConfig may be null; the rest are always set.
 */
data class AdResult(
    val traceId: String,
    val type: String,
    val action: AdAction?,
    val media: AdMedia?,
    val uiConfig: UIConfig?,
    val provider: AdProvider
)
