/*
 * Suspend extension functions, one per task body: load splash ads, run a worker's work, collect
 * observable state, dispatch a default event, ask the nearest view-hosting ancestor to bring a
 * node's bounds on screen, close a player after a delay, and publish fetched in-app notifications.
 * requestRectOnScreenTask is the only one that uses a helper here. That helper,
 * findViewHostAncestor, walks node chains and their tree ancestors by a kind bit and returns the
 * first ViewHostNode it meets.
 */
package unnamed

import android.app.NotificationManager
import android.graphics.Rect
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import com.dalronex.usmartgo.ui.main.MainFragment
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Moved verbatim from SuspendTask.kt: the case bodies whose receivers or members are not in the build yet
// (Compose and WorkManager internals, LockLivePlayerActivity, DecodeOptions, EventDispatcher,
// SplashAdLoader's private fetchSplashAds). This file stays on the pom's left.out list.

public suspend fun SplashAdLoader.loadSplashAdsTask(): Any? {
    return fetchSplashAds()
}

public suspend fun ConstraintTrackingWorker.doWorkTask(): Any? {
    return e()
}

/**
 * Each collector shares the three refs, so state seen on one emission stays visible to the next.
 */
public suspend fun StateWatcher.watchStateTask(): Unit {
    val first = ValueRef()
    val second = ValueRef()
    val third = ValueRef()
    // Any state that is not an ObservableState throws ClassCastException before collection starts.
    val state = source.state as ObservableState
    // Each new call makes new refs, so nothing carries over from an earlier call.
    state.collect(StateWatchCollector(first, second, third, this))
}

public suspend fun EventDispatcher.dispatchDefaultTask(): Unit {
    dispatch(DefaultEvent)
}

public suspend fun RectRequesterNode.requestRectOnScreenTask(): Unit {
    // A detached node, or one with no view-hosting ancestor, requests nothing.
    if (node.isAttached) {
        val host = findViewHostAncestor() ?: return
        val coordinator = requireCoordinator(this)
        // The node's origin (offset 0) is mapped to root coordinates so the rectangle can be
        // shifted into the host view's space.
        val rootOffset = coordinator.localToRoot(0L)
        // Bounds are only computed while the tail node is attached; otherwise nothing is
        // requested.
        val bounds = if (coordinator.tailNode().isAttached) rectOf(0L, toFloatSize(coordinator.size)) else null
        // For example, a 100 by 40 node at root offset (10, 20) gives left 10, top 20, right 110
        // and bottom 60.
        val rect = bounds?.translate(rootOffset)
        if (rect != null) {
            // The float edges are truncated toward zero to form the integer Rect; false requests a
            // non-immediate scroll.
            host.view.requestRectangleOnScreen(Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()), false)
        }
    }
}

// Walks up the node tree to the nearest ancestor node that hosts an Android view.
private fun ModifierNode.findViewHostAncestor(): ViewHostNode? {
    if (!node.isAttached) {
        // Walking ancestors of a detached node is an error, so this throws before touching the
        // parent chain.
        throwIllegalState("visitAncestors called on an unattached node")
    }
    // The search starts from this node's parent in its own chain, then moves to each ancestor tree
    // node's tail.
    var current = node.parent
    // Each outer pass scans one tree node's chain. The first pass starts from this node's parent,
    // and later passes start from an ancestor's tail.
    var treeNode: TreeNode? = requireTreeNode(this)
    while (treeNode != null) {
        // Bit 0x80000 marks nodes that may host a view; a tree node whose aggregate set lacks it
        // is skipped whole.
        if ((treeNode.nodes.head.aggregateChildKindSet and 0x80000) != 0) {
            // Within one tree node the walk follows parent links until they run out, checking each
            // node's own kind bit.
            while (current != null) {
                if ((current.kindSet and 0x80000) != 0) {
                    // A matching node starts a depth-first search through its delegates, and stack
                    // holds the delegates still to visit.
                    var candidate: ModifierNode? = current
                    var stack: NodeStack? = null
                    while (candidate != null) {
                        // The first ViewHostNode met is returned, so the nearest one in walk order
                        // wins.
                        if (candidate is ViewHostNode) {
                            return candidate
                        }
                        // A delegating node may hold several matching delegates; a single one is
                        // followed directly, while two or more go on the stack for depth-first
                        // search.
                        if ((candidate.kindSet and 0x80000) != 0 && candidate is DelegatingModifierNode) {
                            var delegate = candidate.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x80000) != 0) {
                                    count++
                                    if (count == 1) {
                                        candidate = delegate
                                    } else {
                                        if (stack == null) {
                                            // The stack is made only once a second matching
                                            // delegate turns up, so a linear chain never
                                            // allocates.
                                            stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                        }
                                        // On a second match, the first match still held in
                                        // candidate is pushed too, so both are searched later.
                                        if (candidate != null) {
                                            stack.add(candidate)
                                            candidate = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // With exactly one match the loop moves on to that delegate without
                            // popping from the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        // When popOrNull gives null, the search of this node ends and the walk
                        // moves on to its parent.
                        candidate = popOrNull(stack)
                    }
                }
                current = current.parent
            }
        }
        // A tree node with no match sends the walk to its parent tree node, resuming at that
        // node's tail.
        treeNode = treeNode.parentNode()
        current = treeNode?.nodes?.tail
    }
    // Reached only after the root tree node has been passed without a match.
    return null
}

public suspend fun LockLivePlayerActivity.timeoutAfterDelay(): Unit {
    // The delay is cancellable, so if the coroutine is cancelled within these 5000 ms,
    // closeWithReason never runs.
    kotlinx.coroutines.delay(5000)
    closeWithReason(CloseReason.TIMEOUT)
}

public suspend fun DecodeOptions.fetchInAppNotifications(): Unit {
    try {
        val notifications = cmsApi.getInAppNotifactions("vivo")
        // publish runs only after the fetch returns, so a failed fetch leaves notificationState as
        // it was.
        notificationState.publish(notifications)
    } catch (e: Exception) {
        // Errors are ignored.
    }
}
