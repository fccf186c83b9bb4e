/*
 * Adapts DalronexAdProvider's listener calls to a SessionHost for one splash ad. Each showSplashAd
 * call builds its own SessionHost for that ad and the given callback, while the provider is one
 * instance shared across calls.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.dalronex.kiwiotbaselib.openapi.result.AdResult
import com.dalronex.usmartgo.common.ad.AdConfig
import com.dalronex.usmartgo.common.ad.AdListener
import com.dalronex.usmartgo.common.ad.DalronexAdProvider

/**
 * Shows a DALRONEX splash ad through DalronexAdProvider and turns its calls into SessionHost's
 * events (UMeng events, the show time), which go on to the loader's callback.
 */
class NativeAdAdapter(private val loader: SplashAdLoader) {
    /** Its destroy() ends the countdown when the launcher's view goes away. */
    @JvmField
    val provider = DalronexAdProvider()

    fun showSplashAd(
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        container: ViewGroup,
        requestInfo: AdConfig,
        ad: AdResult,
        listener: SplashCallback
    ) {
        // A new SessionHost per call, so each ad's events reach the callback passed with it.
        val events = SessionHost(activity, requestInfo, ad, listener, loader, false)
        // The activity, lifecycle and container go to the provider unchanged; each listener call
        // is forwarded one to one, and setSkipEnabled ignores its flag, so true and false both
        // reach onAdImpression.
        provider.show(activity, lifecycle, container, requestInfo, object : AdListener {
            override fun onAdLoaded() = events.onAdReady()

            override fun onAdFailed() = events.onAdError()

            // Called once the image is shown: the impression.
            override fun setSkipEnabled(enabled: Boolean) = events.onAdImpression()

            override fun onAdClick() = events.onAdClick()

            override fun onAdDismiss() = events.onAdDismiss()
        })
    }
}
