/*
 * Gets a push registration id from the primary or the default provider and returns null when that
 * provider is missing. A non-empty id that the provider already holds is returned at once.
 * Otherwise the call suspends on the provider's regidChannel until an id arrives.
 */
package unnamed

import android.content.Context
import android.util.Log

public class RegIdFetcher(private val isPrimary: Boolean, private val pushProviders: ConstraintsProviders, private val context: Context) {
    public suspend fun fetch(): String? {
        val provider = if (isPrimary) pushProviders.primaryProvider else pushProviders.defaultProvider
        if (provider == null) {
            Log.w("KPush", "getRegId failed can't found provider")
            return null
        }

        val platformName = provider.platformName
        val registerId = provider.getRegisterId(context)
        if (registerId != null && registerId.isNotEmpty()) {
            return registerId
        }

        // no id yet: wait for the provider to deliver one through its channel
        val channel = provider.regidChannel
        return channel.receive() as String?
    }
}
