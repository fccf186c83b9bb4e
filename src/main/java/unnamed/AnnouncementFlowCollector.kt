package unnamed

import android.os.Build
import android.view.animation.PathInterpolator
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.dalronex.kiwiotbaselib.openapi.result.ActionType
import com.dalronex.kiwiotbaselib.openapi.result.Announcement
import com.dalronex.kiwiotbaselib.openapi.result.Priority
import com.dalronex.usmartgo.ui.main.MainFragment

/**
 * The receiver's type depends on kind: 0 forwards to a FlowEmitter2, 1 fills an EffectBlock, 2
 * uses a WindowPolicyHolder, and any other value expects a MainFragment.
 */
public class AnnouncementFlowCollector(@JvmField public val receiver: Any, @JvmField public val kind: Int) : FlowEmitter2 {
    @Suppress("UNCHECKED_CAST")
    public override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // forwards only ValueEvent values downstream
                if (value is ValueEvent) (receiver as FlowEmitter2).emit(value)
            }
            1 -> {
                // stores the value and aborts the flow
                (receiver as EffectBlock).value = value
                // Storing the value and then throwing stops collection after the first value. The
                // exception carries this collector.
                throw EffectException(this)
            }
            2 -> {
                // applies the new folding info with an animated relayout
                val foldingInfo = value as FoldingInfo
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
            else -> {
                // shows the high-priority announcements that still apply
                val list = value as List<Announcement>
                val shownList = AnnouncementNotifier.shown
                val ctx = (receiver as MainFragment).requireContext()
                // While busy is set, a newly emitted list is ignored, not queued. Each path that
                // shows nothing clears the flag again.
                if (!AnnouncementNotifier.busy) {
                    AnnouncementNotifier.busy = true
                    val valid = list.filter { ann ->
                        val action = ann.action
                        // MARKET announcements survive only when their target version is above the
                        // installed one. With target 120, installed 118 is kept and installed 120
                        // is dropped.
                        if (action != null && action.type == ActionType.MARKET) {
                            val pi = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                            // longVersionCode exists from API 28 on. Older releases only offer the
                            // int versionCode.
                            val vcode = if (Build.VERSION.SDK_INT >= 28) {
                                pi.longVersionCode
                            } else {
                                @Suppress("DEPRECATION")
                                pi.versionCode.toLong()
                            }
                            action.target.toLong() > vcode
                        } else true
                    }
                    val sorted = ListSorter.sort(valid, AnnouncementComparator(12))
                    if (sorted.isEmpty()) {
                        AnnouncementNotifier.busy = false
                    } else {
                        // Filtering after sorting keeps the sorted order among the HIGH-or-above
                        // announcements.
                        val highPri = sorted.filter { ann -> ann.priority.level >= Priority.HIGH.level }
                        if (highPri.isNotEmpty()) {
                            val fifo = LazyInitializer(highPri, 4)
                            AnnouncementNotifier.show(highPri.iterator(), fifo, ctx)
                        } else {
                            AnnouncementNotifier.busy = false
                        }
                    }
                }
            }
        }
    }
}
