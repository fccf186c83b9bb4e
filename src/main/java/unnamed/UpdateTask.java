/*
 * Runnable that performs one deferred update, chosen by switching_field, using target and the int
 * value captured at construction. The cases notify a binding host's adapter, set lines on a window
 * policy's callback, run or cancel a batch of tasks, report buffering to a playback listener, or
 * pass the value to a list view, navigation item or RecyclerView. The default case switches a wait
 * dialog's tip type and drives its progress view to match.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarItemView;
import com.kongzue.dialogx.util.views.ProgressView;

import java.util.ArrayList;
import java.util.List;

public final class UpdateTask implements Runnable {
    public final Object target;
    /**
     * Mutable int payload whose meaning depends on the case: an item position, a line count, a
     * run-or-cancel flag, a buffering amount, or a tip type code.
     */
    public int value;
    public final int switching_field;

    /**
     * General constructor: the value comes first, then the case, then the target.
     */
    public UpdateTask(int i, int i2, Object obj) {
        this.switching_field = i2;
        this.target = obj;
        this.value = i;
    }

    /**
     * Builds a case 2 batch from a new ArrayList copy of the callbacks, so later changes to the
     * caller's list do not affect it; i decides whether run executes or cancels them.
     */
    public UpdateTask(List list, int i, Throwable th) {
        this.switching_field = 2;
        InternalUtils.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.value = i;
    }

    @Override
    public final void run() {
        final int switching_field = this.switching_field;
        final Object taskCallbacks = this.target;
        switch (switching_field) {
            case 0:
                ((BindingHost) taskCallbacks).adapter.notifyItem(this.value, 4);
                return;
            case 1:
                WindowPolicy policy = (WindowPolicy) taskCallbacks;
                int i = this.value;
                InternalUtils callback = (InternalUtils) policy.callback;
                // Does nothing when the policy has no callback.
                if (callback != null) {
                    callback.setInternalLines(i);
                    return;
                }
                return;
            case 2:
                ArrayList list = (ArrayList) taskCallbacks;
                final int size = list.size();
                // Only the value 1 executes the tasks; 0 or any other value cancels each one
                // instead.
                if (this.value != 1) {
                    for (int i3 = 0; i3 < size; i3++) {
                        ((TaskBase) list.get(i3)).onCancel();
                    }
                    return;
                } else {
                    for (int i4 = 0; i4 < size; i4++) {
                        ((TaskBase) list.get(i4)).execute();
                    }
                    return;
                }
            case 3:
                int i5 = this.value;
                PlaybackManager manager = (PlaybackManager) taskCallbacks;
                if (manager.listener() != null) {
                    // Non-positive amounts are reported as 0, so -5 becomes 0 while 40 passes
                    // through unchanged.
                    if (i5 > 0) {
                        manager.listener().onBufferingUpdate(i5);
                        return;
                    } else {
                        manager.listener().onBufferingUpdate(0);
                        return;
                    }
                }
                return;
            case 4:
                ((ListHost) taskCallbacks).listView.d0(this.value);
                return;
            case 5:
                ((NavigationBarItemView) taskCallbacks).j(this.value);
                return;
            case 6:
                ((RecyclerView) taskCallbacks).d0(this.value);
                return;
            default:
                WaitDialogView waitDialogView = (WaitDialogView) taskCallbacks;
                WaitDialogState dialogState = waitDialogView.dialog;
                int i6 = this.value;
                // The converted tip type is stored on the dialog state even when no progress view
                // exists.
                dialogState.tipType = TextBuilder.ordinalOf(i6);
                if (waitDialogView.progressView != null) {
                    int tipIndex = TextBuilder.ordinalOf(i6);
                    if (tipIndex != 0) {
                        // Ordinals 1, 2 and 3 map to d codes 1, 2 and 3 with different
                        // interpolators, or to ProgressLambda kinds 2, 3 and 4 after e(1.0f) when
                        // a equals 4.
                        if (tipIndex != 1) {
                            if (tipIndex != 2) {
                                if (tipIndex == 3) {
                                    if (waitDialogView.progressView.a == 4) {
                                        ProgressView progressView2 = waitDialogView.progressView;
                                        progressView2.e(1.0f);
                                        progressView2.z = new ProgressLambda(progressView2, 4);
                                    } else {
                                        waitDialogView.progressView.d(3, new DecelerateInterpolator(2.0f));
                                    }
                                }
                            } else if (waitDialogView.progressView.a == 4) {
                                ProgressView progressView3 = waitDialogView.progressView;
                                progressView3.e(1.0f);
                                progressView3.z = new ProgressLambda(progressView3, 3);
                            } else {
                                waitDialogView.progressView.d(2, new AccelerateInterpolator(2.0f));
                            }
                        } else if (waitDialogView.progressView.a == 4) {
                            ProgressView progressView4 = waitDialogView.progressView;
                            progressView4.e(1.0f);
                            progressView4.z = new ProgressLambda(progressView4, 2);
                        } else {
                            waitDialogView.progressView.d(1, new AccelerateDecelerateInterpolator());
                        }
                        // Reached for every nonzero ordinal. If the box view is missing or not
                        // VISIBLE (0), the dismiss signal fires, the UI refreshes, and a delayed
                        // TipLambda may be posted; otherwise a TipLambda is stored in the progress
                        // view's A instead.
                        if (waitDialogView.boxView == null || waitDialogView.boxView.getVisibility() != 0) {
                            dialogState.getClass();
                            new DismissSignal().fire();
                            waitDialogView.refreshUi();
                            long tipDuration = dialogState.tipDuration;
                            // A tipDuration of zero or less posts nothing.
                            if (tipDuration > 0L) {
                                UiHandler.postDelayed(new TipLambda(this, 1), tipDuration);
                            }
                            return;
                        }
                        waitDialogView.progressView.A = new TipLambda(this, 0);
                        return;
                    }
                    // Ordinal 0 resets the progress view: its counters and flags are cleared and
                    // both animators are cancelled before the final c(null) call.
                    ProgressView progressView = waitDialogView.progressView;
                    progressView.B = false;
                    progressView.q = 0;
                    progressView.u = 0;
                    progressView.v = 0;
                    progressView.a = 0;
                    ValueAnimator valueAnimator = progressView.d;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    ValueAnimator valueAnimator2 = progressView.e;
                    if (valueAnimator2 != null) {
                        valueAnimator2.cancel();
                    }
                    progressView.l = false;
                    progressView.c(null);
                    return;
                }
                return;
        }
    }

    /**
     * Creates a case 6 task whose target run casts to RecyclerView.
     */
    public UpdateTask(int i, ScrollingListView listView) {
        this.switching_field = 6;
        this.value = i;
        this.target = listView;
    }

    /**
     * Creates a case 0 task starting with value -1, which run passes straight to notifyItem unless
     * value is reassigned first.
     */
    public UpdateTask(BindingHost host) {
        this.switching_field = 0;
        this.target = host;
        this.value = -1;
    }
}
