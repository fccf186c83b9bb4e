/*
 * Builds a globe image, adds it to the splash container and starts turning it without end.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalronex.usmartgo.R

/** A globe turning in the middle of the splash while the ad loads. */
fun createAndConfigureGlobeAnimation(container: ViewGroup): Animator {
    val globe = ImageView(container.context)
    globe.setImageResource(R.drawable.splash_globe)
    // FrameLayout params with center gravity only center the globe when the container lays out its
    // children by FrameLayout rules.
    container.addView(globe, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    val animator = ObjectAnimator.ofFloat(globe, View.ROTATION, 0f, 360f)
    // One full turn every 2000 ms, repeating until the returned animator is cancelled.
    animator.duration = 2000L
    animator.repeatCount = ValueAnimator.INFINITE
    animator.start()
    // The caller gets the already running animator and has to cancel it to stop the rotation.
    return animator
}
