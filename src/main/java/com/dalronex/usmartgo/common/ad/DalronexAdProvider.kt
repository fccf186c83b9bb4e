/*
 * Shows a splash ad inside a host container and reports its progress to an AdListener. show checks
 * the config, inflates the splash layout and loads the ad image. Only a successful image load
 * reveals the ad button and starts a five-second countdown whose end dismisses the ad. The
 * countdown job is shared state: skip clicks and destroy cancel it so it cannot dismiss the ad
 * later.
 */
package com.dalronex.usmartgo.common.ad

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import coil.load
import com.dalronex.kiwiotbaselib.openapi.result.AdActionType
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.webview.WebViewActivity
import com.dalronex.usmartgo.util.WXUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DalronexAdProvider : AdLoader {
    /**
     * Set by startCountdown and cancelled by skip clicks and by destroy.
     */
    private var countdownJob: Job? = null

    override fun show(
        context: Context,
        lifecycle: Lifecycle,
        container: ViewGroup,
        adConfig: AdConfig,
        listener: AdListener
    ) {
        // Both image and action are required; if either is missing the ad fails before any view is
        // inflated.
        if(adConfig.image == null || adConfig.action == null) {
            listener.onAdFailed()
            return
        }

        val view = LayoutInflater.from(context).inflate(R.layout.splash, container, true)
        // Loaded is reported once the layout is in place, before the image has downloaded.
        listener.onAdLoaded()
        container.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT,MATCH_PARENT)
        val ivLaunchBg = view.findViewById<ImageView>(R.id.launcher_bg)!!
        val btnAdSkip = view.findViewById<TextView>(R.id.ad_skip_btn)!!
        // 开始加载背景
        ivLaunchBg.load(adConfig.image.url) {
            // Binds the image request to the lifecycle, so the request is cancelled when the
            // lifecycle is destroyed.
            lifecycle(lifecycle)
            listener(
                onError = { _, _ ->
                    listener.onAdFailed()
                },
                onSuccess = { _, _ ->
                    view.findViewById<TextView>(R.id.ad_btn)!!.visibility = View.VISIBLE
                    listener.setSkipEnabled(false)
                    startCountdown(context, lifecycle.coroutineScope,btnAdSkip, listener )
                }
            )
        }
        // 广告按钮
        val adBtnTv = view.findViewById<TextView>(R.id.ad_btn)!!
        adConfig.uiConfig?.splash_button_text?.let {
            adBtnTv.text = it
        }
        adBtnTv.setOnClickListener {
            listener.onAdClick()
            handleAdAction(context, adConfig)
        }
        // 跳过按钮点击
        btnAdSkip.setOnClickListener {
            // 取消倒计时
            countdownJob?.cancel()
            // The countdown is cancelled first so its coroutine cannot call onAdDismiss a second
            // time.
            listener.onAdDismiss()
        }
    }

    override fun destroy() {
        countdownJob?.cancel()
        countdownJob = null
    }

    private fun handleAdAction(context: Context, adConfig: AdConfig) {
        // Only BROWSER and MINI_PROGRAM actions are acted on; BROWSER opens WebViewActivity with
        // the URL in the "url" extra.
        when (adConfig.action!!.type) {
            AdActionType.BROWSER -> {
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra("url", adConfig.action.url)
                }.also {
                    ContextCompat.startActivity(context, it, null)
                }
            }

            AdActionType.MINI_PROGRAM -> {
                WXUtil.instance.launchMiniProgram(
                    adConfig.action.appid!!,
                    adConfig.action.path!!
                )
            }
        }
    }

    private fun startCountdown(
        context: Context,
        scope: CoroutineScope,
        skipButton: TextView,
        listener: AdListener
    ) {
        // Runs on the main thread in the lifecycle scope and shows 5, 4, 3, 2, 1 one second apart,
        // then dismisses after about five seconds.
        countdownJob = scope.launch(Dispatchers.Main) {
            var countdownTime = 5
            while (countdownTime > 0) {
                skipButton.text = context.getString(R.string.skip, countdownTime)
                delay(1_000)
                countdownTime--
            }
            listener.onAdDismiss()
        }
    }
}
