/*
 * Six callbacks, one per stage, from ready through impression and click to dismissal or error.
 */
package unnamed

/** What happens to a shown splash ad, told to the launcher (SessionHost records it on the way). */
interface AdListener {
    fun onAdReady()
    fun onAdShow()
    fun onAdImpression()
    fun onAdClick()
    fun onAdDismiss()
    fun onAdError()
}
