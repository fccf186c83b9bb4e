/*
 * Picks a splash ad in rotation and shows it. requestAd returns the ad that preferences held from
 * the previous call and saves the next one from the CMS list. loadSplash then maps that ad's
 * provider to an AdLoader and shows it. Listener callbacks run on the main thread, and each
 * failure path ends in onAdClose. getSplashIntervalSeconds reads cachedResult, so it only reports
 * a value after requestAd has run.
 */
package com.dalronex.usmartgo.common.ad

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import api.CmsApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalronex.kiwiotbaselib.openapi.result.AdProvider
import com.dalronex.kiwiotbaselib.openapi.result.AdResult
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.dalronex.usmartgo.util.SharedPreferencesUtil
import com.umeng.analytics.MobclickAgent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AdManager @Inject constructor(
    private val sharedPreferences: SharedPreferencesUtil,
    private val gson: Gson,
    private val cmsApi: CmsApi
) {

    /**
     * Kept after loadSplash so destroy can release it; reset to null when the provider has no
     * matching loader.
     */
    private var adLoader: AdLoader? = null

    fun destroy ( ) {
        adLoader?.destroy()
    }

    fun isSplashAdEnabled (): Boolean {
        return sharedPreferences.get(SharedPreferencesUtil.keys.splashAdEnabled(), false)
    }

    /**
     * Filled by requestAd from the stored cache even when splash ads are disabled; null before the
     * first call.
     */
    private var cachedResult: AdResult? = null

    fun getSplashIntervalSeconds (): Int {
        // A splash result without uiConfig or interval gives 30; no result or another type gives
        // -1.
        if (cachedResult?.type == "splash")  return cachedResult?.uiConfig?.splash_interval ?: 30
        return -1
    }

    private fun loadCachedSplashAd (): AdResult? {
        val raw = sharedPreferences.get("ad_splash_cache", "")
        return if (raw.isNotEmpty()) {
            // Malformed JSON yields null, the same as an empty cache.
            try { gson.fromJson(raw, AdResult::class.java) } catch (e: JsonSyntaxException) { null }
        } else {
            null
        }
    }

    suspend fun loadSplash (
        context: Context,
        activityLifecycle: Lifecycle,
        container: ViewGroup,
        listener: AdListener
    ) {
        // onAdShow fires before any request, so the caller hears it even when no ad follows and
        // onAdClose comes next.
        notifyOnMain { listener.onAdShow() }

        try {
            val cached = withContext(Dispatchers.IO) { requestAd() }
            if (cached == null) {
                notifyOnMain { listener.onAdClose() }
                return
            }

            // Providers other than these three give no loader and end in onAdClose.
            val loader: AdLoader? = when (cached.provider) {
                AdProvider.DALRONEX -> DalronexAdProvider()
                AdProvider.AD_SCOPE -> CalreTraAdProvider(sharedPreferences)
                AdProvider.TAKU -> TakuAdProvider(sharedPreferences)
                else -> null
            }

            adLoader = loader
            if (loader == null) {
                notifyOnMain { listener.onAdClose() }
                return
            }

            val adConfig = AdConfig(cached.traceId, cached.type, cached.action, cached.media, cached.uiConfig)
            MobclickAgent.onEventObject(context, "ad_request",
                mapOf("type" to adConfig.type, "provider" to cached.provider.name)
            )

            // show is called on the main thread with a wrapper that logs click and impression
            // events before forwarding to listener.
            notifyOnMain {
                adLoader?.show(context, activityLifecycle, container, adConfig,
                    AnalyticsAdListener(context, adConfig, cached, listener)
                )
            }
        } catch (e: Exception) {
            // requestAd handles its own failures, so this catches exceptions from choosing,
            // logging or showing the loader.
            notifyOnMain { listener.onAdClose() }
        }
    }

    /**
     * Suspends the caller until block has finished on Dispatchers.Main.
     */
    private suspend fun notifyOnMain (block: () -> Unit ) {
        withContext(Dispatchers.Main) { block() }
    }

    // Returns the ad cached by the previous launch and caches the next one in rotation.
    suspend fun requestAd (): AdResult? {
        cachedResult = loadCachedSplashAd()
        return try {
            if (isSplashAdEnabled()) {
                val ads = cmsApi.getAds("splash")
                // An empty list leaves the stored ad and index unchanged.
                val splashAds = ads.ifEmpty { null }
                if (splashAds != null) {
                    // Stored index 2 with 3 ads gives 0; with nothing stored, the default 0 gives
                    // 1.
                    val index = (sharedPreferences.get("ad_splash_current_index", 0) + 1) % splashAds.size
                    val currentAd = splashAds[index]
                    sharedPreferences.put("ad_splash_cache", gson.toJson(currentAd))
                    sharedPreferences.put("ad_splash_current_index", index)
                }
            } else {
                // Disabled: nothing is fetched and nothing stored changes.
                return null
            }
            // Returns the ad read at the start, not the one just saved, so a newly fetched ad
            // first shows on the next call.
            cachedResult
        } catch (e: Exception) {
            // Clearing the stored ad makes the next call return null even if its own fetch
            // succeeds.
            sharedPreferences.put("ad_splash_cache", "")
            LogUtil.error("Launch", "Failed to load splash ad", e)
            null
        }
    }

}
