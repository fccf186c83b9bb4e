/*
 * A splash callback linking a launcher's waiting animation, its ad container and its navigation.
 * onSplashTask keeps the animation. A ready ad cancels it and shows the parent layout. A fallback,
 * an ad error or a dismissal reaches goOn, which marks the fragment ready and asks it to navigate.
 * Impression, click and show events change nothing.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalronex.usmartgo.ui.launcher.LauncherFragment

/**
 * The launcher's splash callback: keeps the waiting animation until the ad shows, and goes on when
 * no ad shows or the ad is dismissed.
 */
class ViewHolder(
    private val adContainer: ConstraintLayout,
    private val parentLayout: ViewGroup,
    private val fragment: LauncherFragment,
    kind: Int
) : SplashCallback {
    /**
     * Null until onSplashTask runs, so the cancels below are skipped when no animation was handed
     * over.
     */
    private var animation: Animator? = null

    override fun onSplashTask(animation: Animator) {
        this.animation = animation
    }

    override fun onSplashFallback(reason: String) {
        animation?.cancel()
        goOn()
    }

    override fun onAdReady() {
        animation?.cancel()
        parentLayout.visibility = View.VISIBLE
    }

    override fun onAdImpression() {}

    override fun onAdDismiss() {
        // Only a dismissal hides the container; the error and fallback paths leave its visibility
        // as it is.
        adContainer.visibility = View.GONE
        goOn()
    }

    override fun onAdError() = goOn()

    override fun onAdClick() {}

    override fun onAdShow() {}

    private fun goOn() {
        // The flag is set before navigateIfReady is called, so that call already sees the fragment
        // as ready.
        fragment.readyToNavigate = true
        fragment.navigateIfReady()
    }
}
