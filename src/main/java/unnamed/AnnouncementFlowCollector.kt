/*
 * Implements a FlowCollector whose emit does one of three things, chosen by kind, with receiver
 * cast to match. Kind 0 passes ConstraintsNotMet values to another collector and drops the rest.
 * Kind 1 captures a value into a Ref and ends collection. Other kinds take a list of
 * announcements, drop MARKET announcements whose target version is not above the installed one,
 * sort the rest and hand the high-priority ones to AnnouncementNotifier. The shared
 * AnnouncementNotifier.busy flag stops a second list from being handled while one run is active.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Build
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
import com.dalronex.kiwiotbaselib.openapi.result.ActionType
import com.dalronex.kiwiotbaselib.openapi.result.Announcement
import com.dalronex.kiwiotbaselib.openapi.result.Priority
import com.dalronex.usmartgo.ui.main.MainFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The receiver's type depends on kind: 0 forwards to a FlowCollector, 1 fills a Ref.ObjectRef, and
 * any other value expects a MainFragment. (Kind 2, SlidingPaneLayout's folding-feature update, is in
 * AnnouncementFlowCollectorUnbuilt.kt: it writes a private field of the library's class.)
 */
public class AnnouncementFlowCollector(@JvmField public val receiver: Any, @JvmField public val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    public override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // forwards only ValueEvent values downstream
                if (value is ConstraintsNotMet) (receiver as FlowCollector<Any?>).emit(value)
            }
            1 -> {
                // stores the value and aborts the flow
                (receiver as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector as its owner, so the surrounding operator
                // can tell its own abort apart from others; emit never returns normally for kind
                // 1.
                throw AbortFlowException(this)
            }
            else -> {
                // shows the high-priority announcements that still apply
                val list = value as List<Announcement>
                val shownList = AnnouncementNotifier.shown
                val ctx = (receiver as MainFragment).requireContext()
                // While busy is set, a new list is ignored outright, not queued; busy is set
                // before filtering so a list arriving meanwhile is also skipped.
                if (!AnnouncementNotifier.busy) {
                    AnnouncementNotifier.busy = true
                    val valid = list.filter { ann ->
                        val action = ann.action
                        // Only MARKET actions are compared with the installed version, and all
                        // other announcements are kept. Example: target 42 with installed version
                        // 41 is kept; with 42 or higher it is dropped.
                        if (action != null && action.type == ActionType.MARKET) {
                            val pi = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                            // longVersionCode exists only from API 28 (P); older releases fall
                            // back to the int versionCode.
                            val vcode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                pi.longVersionCode
                            } else {
                                @Suppress("DEPRECATION")
                                pi.versionCode.toLong()
                            }
                            action.target.toLong() > vcode
                        } else true
                    }
                    val sorted = valid.sortedWith(AnnouncementComparator(12))
                    if (sorted.isEmpty()) {
                        // Every path that shows nothing must clear busy, otherwise all later lists
                        // would be ignored.
                        AnnouncementNotifier.busy = false
                    } else {
                        // Priorities below HIGH's level are never shown from here, even when they
                        // are the only valid ones.
                        val highPri = sorted.filter { ann -> ann.priority.level >= Priority.HIGH.level }
                        if (highPri.isNotEmpty()) {
                            val fifo = LazyInitializer(highPri, 4)
                            // busy is not cleared on this path and stays set after show is called.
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
