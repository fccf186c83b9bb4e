package com.dalronex.usmartgo.common.ad

/** What happens to a shown ad, told to whoever asked for it. */
interface AdListener {
    fun onAdClick()
    fun onAdShow()
    fun onAdClose()
    fun onAdImpression(flag: Boolean)
    fun onAdDismiss()
    fun onAdLoaded()
}
