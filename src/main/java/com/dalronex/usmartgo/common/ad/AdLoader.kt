/*
 * Contract for one ad source: show renders adConfig into the container and reports through
 * listener, and destroy releases the ad.
 */
package com.dalronex.usmartgo.common.ad

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

/** One ad provider: shows its ad in the container and ends it. */
interface AdLoader {
    fun show(context: Context, lifecycle: Lifecycle, container: ViewGroup, adConfig: AdConfig, listener: AdListener)

    fun destroy()
}
