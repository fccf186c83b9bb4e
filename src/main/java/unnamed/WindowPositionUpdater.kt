/*
 * Animation listener that moves a window. Each frame's integer is written to the layout params' x
 * if the state's horizontal flag is set, or to y otherwise. The window manager then re-lays out
 * the view.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager

class WindowPositionUpdater(
    private val state: ViewState,
    private val layoutParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
    private val view: View,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            val value = animation.animatedValue as Int
            val horizontal = state.horizontal as Boolean

            val lp = layoutParams

            if (horizontal) lp.x = value else lp.y = value

            windowManager.updateViewLayout(view, lp)
        } catch (e: Exception) {
            animator.cancel()
        }
    }
}
