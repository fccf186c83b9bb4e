/*
 * Registers one StartActivityForResult launcher under a fixed key when an observed owner is
 * created. It sends each result to the callback stored by the latest openBluetoothSettings call.
 */
package com.dalronex.usmartgo.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Owns one result launcher for opening settings. Its foreground-ad hook for the left-out AdManager is in
 * ActivityStartUtilUnbuilt.kt (left out of the build).
 */
class ActivityStartUtil(
    private val registry: ActivityResultRegistry
) : DefaultLifecycleObserver {
    /**
     * Set in onCreate; calling openBluetoothSettings before then throws because the lateinit is
     * uninitialized.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    @JvmField var callback: ((ActivityResult) -> Unit)? = null

    private fun dispatchResult(result: ActivityResult) {
        callback?.invoke(result)
    }

    fun openBluetoothSettings(cbk: (ActivityResult) -> Unit) {
        // Overwrites any earlier callback, so only the latest caller receives the result.
        callback = cbk
        launcher.launch(Intent("android.settings.BLUETOOTH_SETTINGS"))
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Passing the owner lets the registry unregister this launcher when that owner is
        // destroyed.
        this.launcher = registry.register(
            "key",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            dispatchResult(it)
        }
    }
}
