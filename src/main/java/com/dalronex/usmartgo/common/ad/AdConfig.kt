package com.dalronex.usmartgo.common.ad

import com.dalronex.kiwiotbaselib.openapi.result.AdAction
import com.dalronex.kiwiotbaselib.openapi.result.AdMedia
import com.dalronex.kiwiotbaselib.openapi.result.UIConfig

/** The ad a loader shows: the server's AdResult without its provider. */
data class AdConfig(
    val traceId: String,
    val type: String,
    val action: AdAction?,
    val image: AdMedia?,
    val uiConfig: UIConfig?
)
