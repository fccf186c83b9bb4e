/*
 * Holds the ad chosen for this launch, null when none, and the server's ad list; the constants are
 * the reason strings for no ad.
 */
package unnamed

import com.dalronex.kiwiotbaselib.openapi.result.AdResult

/**
 * A splash fetch's outcome: the ad to show on this launch and the server's ads; the constants say
 * why a launch shows no ad.
 */
class SplashResult(val ad: AdResult?, val ads: Array<AdResult>?) {
    companion object {
        const val NO_AD = "no_ad"
        const val INTERVAL = "interval"
        const val HANDLER = "handler"
        const val EXCEPTION = "exception"
    }
}
