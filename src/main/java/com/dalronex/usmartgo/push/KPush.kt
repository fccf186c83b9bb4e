/*
 * Central push coordinator, created lazily as a process-wide singleton. Construction instantiates
 * each known provider class by reflection, quietly skipping any that cannot load, and stores them
 * keyed by platform name. init, allowed only in the main process, picks the notification provider
 * from the detected ROM, falling back to MI. On VIVO or OPPO it also registers MI for
 * pass-through. getRegisterId depends on init having run; otherwise no provider is selected and it
 * returns null.
 */
package com.dalronex.usmartgo.push

import android.content.Context
import com.dalronex.kiwiotbaselib.util.LogUtil
import com.dalronex.kiwiotbaselib.util.ProcessUtil
import com.dalronex.kiwiotbaselib.util.RomUtil
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout

class KPush {
    val TAG = "KPush"

    /**
     * Shared with providers: BasePushPorivider launches its channel sends here, so cancel() also
     * stops pending token deliveries.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    private val providers: MutableMap<String, BasePushPorivider> = mutableMapOf()
    private var notificationProvider: BasePushPorivider? = null
    private var passThroughProvider: BasePushPorivider? = null


    init {
        loadProvider("com.dalronex.usmartgo.push.MiProvider")
        loadProvider("com.dalronex.usmartgo.push.HuaweiProvider")
        loadProvider("com.dalronex.usmartgo.push.OppoProvider")
        loadProvider("com.dalronex.usmartgo.push.VivoProvider")
        loadProvider("com.dalronex.usmartgo.push.FcmProvider")
        loadProvider("com.dalronex.usmartgo.push.HonorProvider")
    }

    fun addProvider(porivider: BasePushPorivider) {
        // The first provider registered for a platform name wins; later duplicates are ignored.
        if (providers.containsKey(porivider.platformName)) {
            return
        }
        providers[porivider.platformName] = porivider
        LogUtil.debug(TAG, providers.toString())
    }

    fun loadProvider(className: String) {
        try {
            val providerClass = Class.forName(className)
            // Requires a public no-arg constructor; missing classes or failed casts land in the
            // catch and are only logged.
            val provider = providerClass.newInstance() as BasePushPorivider
            addProvider(provider)
        } catch (e: Exception) {
            LogUtil.info(TAG, "getClassFailed $className")
        }
    }

    suspend fun getRegisterId(context: Context, isPassThrough: Boolean = false): String? =
        withTimeout(60000L) {
            val provider = if (isPassThrough) {
                passThroughProvider
            } else {
                notificationProvider
            }
            if (provider == null) {
                LogUtil.warn(TAG, "getRegId failed can't found provider")
                return@withTimeout null
            }
            LogUtil.debug(TAG, "start get regid ${provider.platformName}")
            var regId = provider.getRegisterId(context)
            if (regId == null || regId.isEmpty()) {
                // For a null or empty direct result, suspend until the provider's bus observer
                // sends a token.
                regId = provider.regidChannel.receive()
            }
            LogUtil.debug(TAG, "get regid $regId")
            return@withTimeout regId
        }

    fun cancel() {
        scope.cancel()
    }


    fun init(context: Context) {
        if (!ProcessUtil.isMainProcess(context)) {
            LogUtil.error(TAG, "only allow to initialize in main process")
            return
        }
        // When this matches USER's platform name the ROM decides the platform; otherwise the value
        // itself is used as the provider key.
        val buildChannelType = "user"
        val userTypeName = if (buildChannelType == PushPlatformName.USER.platformName) {
            getRomPlatformName()
        } else {
            buildChannelType
        }
        LogUtil.debug(TAG, "BuildConfig channel type: $buildChannelType | user channel type: $userTypeName")
        val isOppoPassThrough =
            userTypeName == PushPlatformName.VIVO.platformName || userTypeName == PushPlatformName.OPPO.platformName
        // MI is the required default; without it init aborts and neither provider is set.
        val relPushProvider = providers[PushPlatformName.MI.platformName]
        if (relPushProvider == null) {
            LogUtil.exception(TAG, "not found default push", Exception("no default push"))
            return
        }
        var platformProvider = providers[userTypeName]
        if (platformProvider == null) {
            platformProvider = relPushProvider
        }
        platformProvider.register(context)
        LogUtil.info(TAG, "register notication ${platformProvider.platformName}")
        notificationProvider = platformProvider

        // Pass-through is set only on VIVO or OPPO. Elsewhere it keeps its previous value,
        // initially null, so pass-through lookups return null.
        if (isOppoPassThrough) {
            passThroughProvider = null
            val passThroughProviderTemp = providers[PushPlatformName.MI.platformName]
            if (passThroughProviderTemp != null) {
                passThroughProviderTemp.register(context)
                LogUtil.info(TAG, "register passThrough ${passThroughProviderTemp.platformName}")
                passThroughProvider = passThroughProviderTemp
            }
        }
    }


    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KPush() }
        val instance: KPush by instanceLazy

        fun getRomPlatformName(): String {
            // The first matching check wins, so Honor is tested before Huawei, and any
            // unrecognised ROM maps to MI.
            return when {
                RomUtil.isVivo() -> {
                    PushPlatformName.VIVO.platformName
                }

                RomUtil.isHonor() -> {
                    PushPlatformName.HONOR.platformName
                }

                RomUtil.isHuawei() -> {
                    PushPlatformName.HUAWEI.platformName
                }

                RomUtil.isOppo() -> {
                    PushPlatformName.OPPO.platformName
                }

                else -> {
                    PushPlatformName.MI.platformName
                }
            }
        }
    }
}
