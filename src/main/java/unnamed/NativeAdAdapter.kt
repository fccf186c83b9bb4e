package unnamed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import coil.load
import com.dalronex.kiwiotbaselib.openapi.result.AdAction
import com.dalronex.kiwiotbaselib.openapi.result.AdActionType
import com.dalronex.kiwiotbaselib.openapi.result.AdResult
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.common.ad.AdConfig
import com.dalronex.usmartgo.util.WXUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows a DALRONEX splash ad: its image, the ad's button and a skip button counting down five
 * seconds. Clicks and impressions go through SessionHost (UMeng events, the show time) to the
 * loader's callback.
 */
class NativeAdAdapter {
    /** The countdown, cancelled by skip and by the launcher's view going away. */
    @JvmField
    var job: Job? = null

    fun showSplashAd(
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        container: ViewGroup,
        requestInfo: AdConfig,
        ad: AdResult,
        listener: SplashCallback,
        loader: SplashAdLoader
    ) {
        val events = SessionHost(activity, requestInfo, ad, listener, loader, false)
        val view = LayoutInflater.from(activity).inflate(R.layout.splash, container, true)
        val skipButton = view.findViewById<TextView>(R.id.ad_skip_btn)!!
        val adButton = view.findViewById<TextView>(R.id.ad_btn)!!
        requestInfo.uiConfig?.splash_button_text?.let { adButton.text = it }
        events.onAdReady()
        view.findViewById<ImageView>(R.id.launcher_bg)!!.load(requestInfo.image?.url) {
            lifecycle(lifecycle)
            listener(
                onError = { _, _ -> events.onAdError() },
                onSuccess = { _, _ ->
                    adButton.visibility = View.VISIBLE
                    events.onAdImpression()
                    job = lifecycle.coroutineScope.launch { skipCountdown(skipButton, activity, events) }
                }
            )
        }
        adButton.setOnClickListener {
            events.onAdClick()
            runAction(activity, requestInfo.action)
        }
        skipButton.setOnClickListener {
            job?.cancel()
            events.onAdDismiss()
        }
    }

    private fun runAction(activity: FragmentActivity, action: AdAction?) {
        when (action?.type) {
            // Named by class name: the in-app browser is another screen's code.
            AdActionType.BROWSER -> activity.startActivity(Intent()
                .setClassName(activity, "com.dalronex.usmartgo.ui.webview.WebViewActivity")
                .putExtra("url", action.url))
            AdActionType.MINI_PROGRAM -> WXUtil.instance.launchMiniProgram(action.appid!!, action.path!!)
            null -> {}
        }
    }
}
