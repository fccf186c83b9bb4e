/*
 * Handles an emitted value according to the collector's kind; only kind 2 does anything, and any
 * other kind returns without effect. For kind 2 the value is cast to FoldingInfo and the receiver
 * to WindowPolicyHolder. If the holder has a policy, its view, a SlidingPaneLayout, gets the value
 * and a 300 ms animated relayout.
 */
package unnamed

import android.view.animation.PathInterpolator
import androidx.slidingpanelayout.widget.SlidingPaneLayout

// Moved verbatim from AnnouncementFlowCollector.kt: its kind 2, SlidingPaneLayout's folding-feature
// update, which sets the library's private field (mFoldingFeature, here `u`) that no public API sets.
// This file stays on the pom's left.out list.

public suspend fun AnnouncementFlowCollector.emitUnbuilt(value: Any?) {
        when (kind) {
            2 -> {
                // applies the new folding info with an animated relayout
                val foldingInfo = value as FoldingInfo
                // The casts throw ClassCastException if a kind-2 emission carries anything else or
                // the receiver is another type.
                val holder = receiver as WindowPolicyHolder
                val policy = holder.policy
                // With no policy set, the folding info is dropped and nothing is laid out again.
                if (policy != null) {
                    val handler = policy.view as SlidingPaneLayout
                    handler.u = foldingInfo
                    val options = AnimationOptions().apply {
                        duration = 300L
                        interpolator = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    }
                    // This is started before requestLayout so the coming relayout is the change
                    // that gets animated.
                    TransitionHelper.begin(handler, options)
                    handler.requestLayout()
                }
            }
        }
}
