/*
 * Runs one of many task bodies picked by kind on its payload, and each case casts the payload to
 * the type it needs. Most cases make one call on the payload. The longer ones hand over a pending
 * load request under a lock, re-post a settling drag until it stops, and bind a camera once its
 * provider future resolves. Others run a fragment's pending action once, report the overlay
 * permission and remove a dialog fragment, or detach an item view from its parent. Kinds with no
 * case, 0 and 6 among them, take the default branch.
 */
package unnamed;

// Moved verbatim from TaskRunner2.java: its kinds 1-5 and 7-20 and its default branch, which need library
// internals that no served version exposes (Material's ListItemLayout, MaterialButton, SideSheetBehavior and
// TextInputLayout, ProcessLifecycleOwner, RecyclerView, EasyFloat's permission fragment, and others whose classes the tree
// does not hold), the live screen (LiveStreamSource, LiveVideoCaptureView) or SessionHost. This file stays on the pom's left.out list.

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.dalronex.dalronex_ijkplayer.LockReplayPlayer;
import com.dalronex.usmartgo.widget.LiveVideoCaptureView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.concurrent.ScheduledFuture;

final class TaskRunner2Unbuilt {
    public final Object payload;
    public final int kind;

    /**
     * Each call runs one case and returns. Kinds 3 and 16 are the only ones that schedule a
     * further settle step while dragging continues.
     */
    public final void run() {
        switch (kind) {
            case 1:
                ((FutureListener) payload).complete(null);
                break;
            case 2:
                RequestLoader loader = (RequestLoader) payload;
                // Runs under loader.lock. It clears the scheduled task, then hands over the
                // pending request, if there is one.
                synchronized (loader.lock) {
                    // scheduledTask is reset whether or not a request is pending, so an empty run
                    // still leaves the loader with no scheduled task.
                    loader.scheduledTask = null;
                    LoadRequest nextPayload = loader.pendingRequest;
                    if (nextPayload != null) {
                        // The request is cleared before deliver, so the same request is never
                        // delivered twice.
                        loader.pendingRequest = null;
                        // deliver is called while loader.lock is still held, so anything it does
                        // runs under the same monitor.
                        loader.deliver(nextPayload);
                    }
                }
                break;
            case 3:
                ScrollSettleTask scrollTask = (ScrollSettleTask) payload;
                // Resetting the flag first lets the re-post check below succeed again.
                scrollTask.posted = false;
                ListItemLayout pullChip = scrollTask.layout;
                // When pullChip.a is null, the settle check is skipped and only the k check below
                // applies.
                DragHelper pullChipBehavior = pullChip.a;
                // Keeps re-posting itself while the drag helper is still settling. Once settling
                // stops, g is called with the stored x and y, but only when k is 2.
                if (pullChipBehavior != null && pullChipBehavior.continueSettling()) {
                    int lastX = scrollTask.x;
                    int lastY = scrollTask.y;
                    scrollTask.x = lastX;
                    scrollTask.y = lastY;
                    // The posted flag keeps at most one outstanding post of scrollTask.runnable.
                    if (!scrollTask.posted) {
                        pullChip.post(scrollTask.runnable);
                        scrollTask.posted = true;
                    }
                } else if (pullChip.k == 2) {
                    pullChip.g(scrollTask.x, scrollTask.y);
                }
                break;
            case 4:
                LiveStreamSource liveStreamSource = (LiveStreamSource) payload;
                // A null payload is skipped.
                if (liveStreamSource != null) {
                    liveStreamSource.complete(null);
                }
                break;
            case 5:
                LiveVideoCaptureView captureView = (LiveVideoCaptureView) payload;
                int mode = LiveVideoCaptureView.DEFAULT_MODE;
                Object cameraProviderResult;
                // get() blocks until the future completes. Any throwable is wrapped in a
                // ResultFailure, so it is passed to reportError instead of being thrown.
                try {
                    cameraProviderResult = (CameraController) captureView.cameraProviderFuture.get();
                } catch (Throwable th) {
                    cameraProviderResult = new ResultFailure(th);
                }
                // A ResultFailure skips the store and the bind, and only the check below reports
                // it.
                if (!(cameraProviderResult instanceof ResultFailure)) {
                    CameraController provider = (CameraController) cameraProviderResult;
                    captureView.cameraProvider = provider;
                    // The provider is always stored, but the camera is bound only while the view
                    // is active and not destroyed.
                    if (captureView.active && !captureView.destroyed) {
                        captureView.bindCamera();
                    }
                }
                // reportError runs only when exceptionOrNull finds a throwable in the result, so a
                // successful get reports nothing.
                Throwable exception = ResultUtil.exceptionOrNull(cameraProviderResult);
                if (exception != null) {
                    captureView.reportError(exception);
                }
                break;
            case 7:
                MaterialButton materialButton = (MaterialButton) payload;
                int[] drawableState = MaterialButton.N;
                materialButton.q();
                break;
            case 8:
                ((NavigationMenuHelper) payload).refresh(true);
                break;
            case 9:
                SafeFragmentExecutor safeExecutor = (SafeFragmentExecutor) payload;
                // The fragment is cast to GuardedFragment, so any other fragment type throws
                // ClassCastException here.
                GuardedFragment fragment = (GuardedFragment) safeExecutor.fragment;
                // Runs the pending action only while the fragment is added, not being removed, and
                // its activity is not gone. Otherwise nothing changes and done stays unset.
                if (fragment.isAdded() &&
                        !fragment.isRemoving() &&
                        !ActivityChecks.isGone(fragment.getActivity())) {
                    PendingAction pending = (PendingAction) safeExecutor.pendingAction;
                    // Cleared before running, so the action runs at most once.
                    safeExecutor.pendingAction = null;
                    if (pending != null) {
                        ((ActionOwner) pending.owner).getClass();
                        ((ActionTask) pending.action).run();
                    }
                    // done is set and the fragment is finished even when no action was pending.
                    safeExecutor.done = true;
                    fragment.finish();
                    break;
                }
                break;
            case 10:
                ((CallCounter) payload).count++;
                break;
            case 11:
                Fragment dialogFragment = (OverlayPermissionFragment) payload;
                ContextHolder webMediaHost = OverlayPermissionFragment.callback;
                Activity context = dialogFragment.getActivity();
                // Without an activity nothing happens, and the callback stays registered.
                if (context != null) {
                    // canDrawOverlays is read once and used both for the log text and for choosing
                    // the callback.
                    boolean canDrawOverlays = ErrorThrower.canDrawOverlays(context);
                    PlayerStateUtil.describe(canDrawOverlays, "PermissionFragment onActivityResult: ").toString();
                    // callback is a static field of OverlayPermissionFragment, so one callback is
                    // shared by every instance and is read fresh here.
                    if (OverlayPermissionFragment.callback != null) {
                        if (canDrawOverlays) {
                            OverlayPermissionFragment.callback.onGranted();
                        } else {
                            OverlayPermissionFragment.callback.onDenied("No permission exception. You need to turn on overlay permissions.");
                        }
                    }
                    // Cleared after either outcome, so each callback is notified at most once.
                    OverlayPermissionFragment.callback = null;
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // state has been saved.
                    dialogFragment.getFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                }
                break;
            case 12:
                ((SessionHost) payload).checkAndRequest();
                break;
            case 13:
                ((ScheduledTask) payload).execute();
                break;
            case 14:
                ProcessLifecycleOwner.b((ProcessLifecycleOwner) payload);
                break;
            case 15:
                ((PeriodicTask) payload).tick();
                break;
            case 16:
                SheetTask sheetTask = (SheetTask) payload;
                sheetTask.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetTask.behavior;
                DragHelper sideSheetViewDragHelper = sideSheetBehavior.i;
                // Same pattern as kind 3: reschedule while the side sheet is still settling.
                // Otherwise x is applied with the target state, but only when h_2 is 2.
                if (sideSheetViewDragHelper != null && sideSheetViewDragHelper.continueSettling()) {
                    int targetState = sheetTask.targetState;
                    // schedule gets the same targetState, so the destination carries across each
                    // re-post.
                    sheetTask.schedule(targetState);
                } else if (sideSheetBehavior.h_2 == 2) {
                    int targetState = sheetTask.targetState;
                    sideSheetBehavior.x(targetState);
                }
                break;
            case 17:
                MultiTypeHolder holder = (MultiTypeHolder) payload;
                // tertiary is cast to EntryMap and its values to ClearableEntry. A value of any
                // other type throws ClassCastException partway through, after the earlier entries
                // have already been cleared.
                AbstractMap map = (EntryMap) holder.tertiary;
                // A null map is skipped, and every entry value is cleared in place.
                if (map != null) {
                    for (ClearableEntry m : (Collection<ClearableEntry>) map.values()) {
                        m.clear();
                    }
                }
                break;
            case 18:
                ((SimpleAction) payload).perform();
                break;
            case 19:
                ItemViewHolder viewHolder_ = (ItemViewHolder) payload;
                View itemView = viewHolder_.itemView;
                // A view with no parent, or with a parent that is not a ViewGroup, is left as it
                // is.
                ViewParent parent = itemView.getParent();
                // Android refuses to add a view that still has a parent, so the item view is
                // detached from its current ViewGroup here.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(itemView);
                }
                break;
            case 20:
                ((DeferredTask) payload).perform();
                break;
            default:
                // Kinds 0 and 6, and every other kind without a case, land here, so their payload
                // must be a TextInputLayout or the cast throws.
                TextInputLayout textInputLayout = (TextInputLayout) payload;
                int[][] states = TextInputLayout.o1;
                textInputLayout.e.requestLayout();
                break;
        }
    }
}
