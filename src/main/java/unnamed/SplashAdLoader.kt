/*
 * Decides whether and which splash ad to show at launch, then hands the chosen ad to a
 * NativeAdAdapter. loadSplash first gives the listener a globe animation, fetches ads on the IO
 * dispatcher, then applies the show-interval and provider checks, reporting each early exit
 * through onSplashFallback. fetchSplashAds and selectNextAd share state through two cache keys,
 * the serialized current ad and its index, so the ad cached during one launch is the one read back
 * on the next.
 */
package unnamed

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalronex.kiwiotbaselib.openapi.DalronexCMSApi
import com.dalronex.kiwiotbaselib.openapi.result.AdProvider
import com.dalronex.kiwiotbaselib.openapi.result.AdResult
import com.dalronex.usmartgo.common.ad.AdConfig
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashAdLoader(
    val cache: SharedPreferencesUtil,
    private val gson: Gson,
    private val api: DalronexCMSApi
) {

    var adapter: NativeAdAdapter? = null

    suspend fun loadSplash(
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        container: ViewGroup,
        listener: SplashCallback
    ) {
        awaitOn {
            val globeAnimation = createAndConfigureGlobeAnimation(container)
            listener.onSplashTask(globeAnimation)
        }

        // Any exception thrown in this block, including one from the adapter call, ends in the
        // EXCEPTION fallback.
        try {
            val splashResult = withContext(Dispatchers.IO) { fetchSplashAds() }
            val ad = splashResult.ad

            if (ad == null) {
                awaitOn { listener.onSplashFallback(SplashResult.NO_AD) }
                return
            }

            // The interval is in minutes and only splash-type ads supply one; a missing or
            // negative value becomes 30 and 0 disables the check. E.g. with 30 and a last show 10
            // minutes ago, 600000 < 1800000 ms, so INTERVAL is reported.
            val splashInterval = ad.takeIf { it.type == "splash" }?.uiConfig?.splash_interval
            val validInterval = splashInterval?.takeIf { it >= 0 } ?: 30
            val lastShowTime = cache.get(0L, "ad_splash_last_show_time")
            if (validInterval != 0 && lastShowTime > 0L && System.currentTimeMillis() - lastShowTime < validInterval * 60000L) {
                awaitOn { listener.onSplashFallback(SplashResult.INTERVAL) }
                return
            }

            // Only the DALRONEX provider has an adapter; any other provider ends in the HANDLER
            // fallback.
            adapter = when (ad.provider) {
                AdProvider.DALRONEX -> {
                    NativeAdAdapter(this)
                }
                else -> null
            }

            if (adapter == null) {
                awaitOn { listener.onSplashFallback(SplashResult.HANDLER) }
                return
            }

            // Advances the cached rotation before showing, so the next launch uses the ad after
            // this one.
            splashResult.ads?.let { ads ->
                selectNextAd(ad, ads)
            }

            val requestInfo = AdConfig(ad.traceId, ad.type, ad.action, ad.media, ad.uiConfig)
            // Logs an ad_request analytics event with the ad type and provider before the adapter
            // shows the ad.
            MobclickAgent.onEventObject(
                activity,
                "ad_request",
                mapOf("type" to requestInfo.type, "provider" to ad.provider.name)
            )
            awaitOn {
                adapter?.showSplashAd(
                    activity,
                    lifecycle,
                    container,
                    requestInfo,
                    ad,
                    listener
                )
            }
        } catch (e: Exception) {
            awaitOn { listener.onSplashFallback(SplashResult.EXCEPTION) }
        }
    }

    /**
     * Runs the block on the main dispatcher and suspends until it finishes, so each listener
     * callback here runs on the main thread.
     */
    private suspend fun awaitOn(block: () -> Unit) =
        withContext(Dispatchers.Main) { block() }

    private suspend fun fetchSplashAds(): SplashResult {
        // The cached ad is parsed before the network call so it can be returned if the request
        // fails; malformed JSON yields null.
        val cachedAd = cache.get("", "ad_splash_cache").takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    gson.fromJson(it, AdResult::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
        try {
            val loginState = cache.get(false, "login_state") as Boolean
            // Logged-out users get no ad and the cache is left as it is.
            if (!loginState) return SplashResult(null, null)

            val splashAds = api.getSplashAd("splash")
            val dalronexAds = splashAds.filter { it.provider == AdProvider.DALRONEX }.toTypedArray()
            // With no DALRONEX ads, the cached ad is cleared and the stored index set to -1.
            if (dalronexAds.isEmpty()) {
                cache.put("", "ad_splash_cache")
                cache.put(-1, "ad_splash_current_index")
                return SplashResult(null, null)
            }

            // Keep the cached ad while the server still offers it.
            val oldAd = cachedAd?.takeIf { it.provider == AdProvider.DALRONEX }
            if (oldAd != null) {
                // Matches by traceId and refreshes the cached copy with the server's version,
                // which is shown now.
                val index = dalronexAds.indexOfFirst { it.traceId == oldAd.traceId }
                if (index >= 0) {
                    val newAd = dalronexAds[index]
                    cache.put(gson.toJson(newAd), "ad_splash_cache")
                    cache.put(index, "ad_splash_current_index")
                    return SplashResult(newAd, dalronexAds)
                }
            }

            // No cached match: the first ad is cached for the next launch, but none is shown now.
            selectNextAd(null, dalronexAds)
            return SplashResult(null, dalronexAds)
        } catch (e: Exception) {
            Log.e("Launch", "Failed to load splash ad", e)
            // On failure, the previously cached ad is returned with no list, so loadSplash skips
            // rotation.
            return SplashResult(cachedAd, null)
        }
    }

    /**
     * Caches the ad after current in ads, or the first ad when current is null, together with its
     * index.
     */
    private fun selectNextAd(current: AdResult?, ads: Array<AdResult>) {
        val index = if (current == null) {
            -1  // Start from the beginning.
        } else {
            ads.indexOfFirst { it.traceId == current.traceId }
        }
        // Wraps around the list; e.g. with 3 ads, index 2 gives 0 and an unmatched traceId (-1)
        // also gives 0. Adding size before the second modulo keeps the result non-negative.
        val newIndex = ((index + 1) % ads.size + ads.size) % ads.size
        val newAd = ads[newIndex]
        cache.put(gson.toJson(newAd), "ad_splash_cache")
        cache.put(newIndex, "ad_splash_current_index")
    }
}
