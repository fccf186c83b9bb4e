package com.dalronex.usmartgo.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalronex.usmartgo.common.ad.AdManager
import kotlinx.coroutines.launch
import unnamed.ActivityLauncherHolder

/**
 * Owns one result launcher for opening settings and records when the owner stops so the ad manager
 * can judge time in background.
 */
class ActivityStartUtil(
    private val registry: ActivityResultRegistry,
    private val adManager: AdManager?
) : DefaultLifecycleObserver, ActivityLauncherHolder {
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Only the most recent callback is kept; overlapping calls overwrite each other.
     */
    private var callback: ((ActivityResult) -> Unit)? = null
    private var lastStopTime: Long = 0

    private fun dispatchResult(result: ActivityResult) {
        callback?.invoke(result)
    }

    override fun openBluetoothSettings(cbk: (ActivityResult) -> Unit) {
        callback = cbk
        // Requires onCreate to have run first, or the lateinit launcher throws.
        launcher.launch(Intent("android.settings.BLUETOOTH_SETTINGS"))
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The fixed key means two instances sharing one registry would collide.
        this.launcher = registry.register(
            "key",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            dispatchResult(it)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        owner.lifecycleScope.launch {
            // On the first start lastStopTime is still 0.
            adManager?.onAppForeground(lastStopTime)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lastStopTime = System.currentTimeMillis()
    }
}
