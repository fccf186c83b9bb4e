/*
 * Wraps an ActivityResultContract so the result callback is given at launch time rather than at
 * registration. The object observes its lifecycle owner: onCreate registers this object as the one
 * callback, using the given registry if there is one. onStart throws if that registration has not
 * happened, and onDestroy detaches the observer. Each launch stores its callback, and every result
 * is forwarded to the callback stored most recently.
 */
package com.dalronex.usmartgo.util

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResultLauncherCompat<I, O>(
    private val caller: ActivityResultCaller,
    private val contract: ActivityResultContract<I, O>,
    private val registry: ActivityResultRegistry?,
    private val lifecycleOwner: LifecycleOwner
) :
    ActivityResultCallback<O>,
    DefaultLifecycleObserver {
    /**
     * Null until onCreate runs, so a launch before then only stores the callback and starts
     * nothing.
     */
    private var launcher: ActivityResultLauncher<I>? = null

    /**
     * Holds one callback only; a second launch before the first result replaces it, so the earlier
     * result is delivered to the later callback.
     */
    private var callback: ActivityResultCallback<O>? = null

    constructor(
        caller: ActivityResultCaller,
        contract: ActivityResultContract<I, O>,
        lifecycleOwner: LifecycleOwner
    ) : this(caller, contract, null, lifecycleOwner)

    /**
     * The fragment serves as both the caller and the lifecycle owner.
     */
    constructor(
        fragment: Fragment,
        contract: ActivityResultContract<I, O>
    ) : this(fragment, contract, fragment)

    constructor(
        activity: FragmentActivity,
        contract: ActivityResultContract<I, O>
    ) : this(activity, contract, activity)

    init {
        // Adding the observer brings it up to the owner's current state, so onCreate and onStart
        // run at once if the owner is already past them.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun launch(input: I, callback: ActivityResultCallback<O>) {
        launchWithOptions(input, null, callback)
    }

    fun launchWithOptions(
        input: I,
        options: ActivityOptionsCompat?,
        callback: ActivityResultCallback<O>
    ) {
        this.callback = callback
        launcher?.launch(input, options)
    }

    override fun onActivityResult(result: O) {
        callback?.onActivityResult(result)
    }

    override fun onCreate(owner: LifecycleOwner) {
        launcher =
            if (registry != null) {
                // Registers this object rather than the caller's callback, which is why the
                // callback can change between launches.
                caller.registerForActivityResult(contract, registry, this)
            } else {
                caller.registerForActivityResult(contract, this)
            }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes only this observer; the launcher registration is left to the caller and
        // registry.
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Fails fast when onCreate never set the launcher, rather than letting later launches do
        // nothing.
        check(!(launcher == null)) { "ActivityResultLauncherCompat must initialize before they are STARTED." }
    }
}
