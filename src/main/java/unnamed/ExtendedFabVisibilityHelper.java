/*
 * Runs the hide animation of an extended floating action button, using the motion spec this class
 * names. The callbacks share the animator slot in the tracker with other helpers and switch the
 * button's visibility and its Q field. A start cancels any animator still in the slot and takes
 * its place, and the end clears the slot again.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dalronex.usmartgo.R;

public final class ExtendedFabVisibilityHelper extends FabAnimationHelper {
    public final ExtendedFloatingActionButton fab;
    public boolean cancelled;

    public ExtendedFabVisibilityHelper(ExtendedFloatingActionButton fab, AnimationTracker animationTracker) {
        super(fab, animationTracker);
        this.fab = fab;
    }

    @Override
    public final int getMotionSpecId() {
        return R.animator.mtrl_extended_fab_hide_motion_spec;
    }

    @Override
    public final void hideImmediately() {
        fab.setVisibility(View.GONE);
    }

    @Override
    public final boolean isShowing() {
        // While the button is visible it counts as showing only when Q is 1; otherwise only Q
        // equal to 2 makes it count as not showing.
        return fab.getVisibility() == View.VISIBLE ? fab.Q == 1 : fab.Q != 2;
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd() {
        view.animator = null;
        fab.Q = 0;
        if (!cancelled) {
            // This is skipped after onAnimationCancel, so an interrupted hide does not leave the
            // button GONE.
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        AnimationTracker tracker = view;
        Animator oldAnimator = (Animator) tracker.animator;
        if (oldAnimator != null) {
            oldAnimator.cancel();
        }
        tracker.animator = animation;
        cancelled = false;
        fab.setVisibility(View.VISIBLE);
        fab.Q = 1;
    }
}
