/*
 * Wraps an AdListener given by AdManager. Click and impression callbacks first log a MobclickAgent
 * event tagged with the ad's type, traceId and provider, then forward. Every other callback
 * forwards unchanged.
 */
package com.dalronex.usmartgo.common.ad

import android.content.Context
import com.dalronex.kiwiotbaselib.openapi.result.AdResult
import com.umeng.analytics.MobclickAgent

internal class AnalyticsAdListener(
    private val context: Context,
    private val adConfig: AdConfig,
    private val result: AdResult,
    private val listener: AdListener
) : AdListener {

    override fun onAdClick ( ) {
        // A missing action gives null, which is logged as the string "null" after toString().
        val action = adConfig.action?.type
        MobclickAgent.onEventObject(context, "ad_click",
            mapOf("type" to adConfig.type, "traceId" to adConfig.traceId,
                "action" to action.toString().lowercase(),
                "provider" to result.provider.name
            )
        )
        listener.onAdClick()
    }
    override fun onAdShow ( ) {
        listener.onAdShow()
    }
    override fun onAdClose ( ) {
        listener.onAdClose()
    }

    /**
     * flag is passed on unchanged but not recorded in the event.
     */
    override fun onAdImpression (  flag: Boolean ) {
        MobclickAgent.onEventObject(context, "ad_impression",
            mapOf("type" to adConfig.type, "traceId" to adConfig.traceId,
                "provider" to result.provider.name
            )
        )
        listener.onAdImpression(flag)
    }

    override fun onAdDismiss  ( ) {
        listener.onAdDismiss()
    }

    override fun onAdLoaded   ( ) {
        listener.onAdLoaded()
    }

}
