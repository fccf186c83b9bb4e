/*
 * Defines the callbacks an AdLoader fires while its ad is on screen, including whether skipping is
 * allowed.
 */
package com.dalronex.usmartgo.common.ad

/** What a provider's shown ad tells whoever asked for it. */
interface AdListener {
    fun onAdLoaded()

    fun onAdFailed()

    fun setSkipEnabled(enabled: Boolean)

    fun onAdClick()

    fun onAdDismiss()
}
