/*
 * Adds the splash's waiting animation and its no-ad reason to AdListener's ad events.
 */
package unnamed

import android.animation.Animator

/** The launcher's side of a splash load: the waiting animation, the reason no ad shows, the ad's events. */
interface SplashCallback : AdListener {
    fun onSplashTask(animation: Animator)
    fun onSplashFallback(reason: String)
}
