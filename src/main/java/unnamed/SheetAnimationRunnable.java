/*
 * Runnable with three behaviours chosen by mode for a sheet controller. Mode 0 just refreshes;
 * mode 1 builds and starts a search transition from the controller's transition helper and stores
 * it as runningTransition; any other mode moves the content view down by its height and starts the
 * show animator, stored as showAnimator.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public final class SheetAnimationRunnable implements Runnable {
    public final int mode;
    public final SheetController owner;

    public SheetAnimationRunnable(SheetController controller, int i) {
        this.mode = i;
        this.owner = controller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.refresh();
                return;
            case 1:
                SearchTransitionRunner transition = new SearchTransitionRunner();
                TransitionHelper helper = this.owner.transitionHelper;
                AnimatorSet mainAnimator = helper.createAnimator(true);
                // With no anchor, the controller's extra animators run alongside the main one over
                // 300 ms, using Interpolators.forDirection(true, ...) on the default interpolator.
                if (this.owner.anchor == null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    this.owner.addExtraAnimators(animatorSet);
                    animatorSet.setDuration(300L);
                    animatorSet.setInterpolator(Interpolators.forDirection(true, AnimUtils.DEFAULT_INTERPOLATOR));
                    mainAnimator.playTogether(animatorSet);
                }
                transition.animators.add(mainAnimator);
                for (TransitionTarget target : (List<TransitionTarget>) helper.createTargets(true)) {
                    transition.targets.add(target);
                }
                // The end listener is added before start so completion is reported to it; the
                // transition is stored only after starting.
                transition.endActions.add(new TransitionEndListener(this.owner, transition, 0));
                transition.start();
                this.owner.runningTransition = transition;
                return;
            default:
                View contentView = this.owner.contentView;
                // Starting one full height down puts the content below its resting place before
                // the show animation runs.
                contentView.setTranslationY(contentView.getHeight());
                AnimatorSet showAnimator = this.owner.createShowAnimator(true);
                showAnimator.addListener(new AnimatorEndListener(this.owner, showAnimator, 0));
                showAnimator.start();
                this.owner.showAnimator = showAnimator;
                return;
        }
    }
}
