/*
 * Animator listener for a snackbar view holder, with behaviour chosen by mode. At the end, modes 0
 * and 2 report the view hidden and every other mode reports it shown. At the start, mode 1 fades
 * the content in, mode 2 fades it out, and other modes defer to the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ViewHolder owner;

    public SnackbarAnimatorListener(ViewHolder owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                this.owner.onViewHidden();
                return;
            case 1:
                this.owner.onViewShown();
                return;
            case 2:
                this.owner.onViewHidden();
                return;
            default:
                this.owner.onViewShown();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                // Fade-in waits slide minus fade duration so it ends with the slide: slide 250 and
                // fade 150 give a delay of 100 and a finish at 250.
                SnackbarContentLayout snackbarContentLayout = this.owner.contentLayout;
                int slideDuration = this.owner.slideInDuration;
                int fadeDuration = this.owner.fadeInDuration;
                snackbarContentLayout.a.setAlpha(0.0f);
                long duration = fadeDuration;
                long startDelay = slideDuration - fadeDuration;
                snackbarContentLayout.a.animate().alpha(1.0f).setDuration(duration).setInterpolator(snackbarContentLayout.d).setStartDelay(startDelay).start();
                // View b is faded only when VISIBLE (0), so a hidden view stays untouched.
                if (snackbarContentLayout.b.getVisibility() == 0) {
                    snackbarContentLayout.b.setAlpha(0.0f);
                    snackbarContentLayout.b.animate().alpha(1.0f).setDuration(duration).setInterpolator(snackbarContentLayout.d).setStartDelay(startDelay).start();
                    return;
                }
                return;
            case 2:
                // Fade-out starts at once from full opacity and lasts fadeOutDuration.
                SnackbarContentLayout hidingLayout = this.owner.contentLayout;
                int fadeOutDuration = this.owner.fadeOutDuration;
                hidingLayout.a.setAlpha(1.0f);
                long outDuration = fadeOutDuration;
                hidingLayout.a.animate().alpha(0.0f).setDuration(outDuration).setInterpolator(hidingLayout.d).setStartDelay(0L).start();
                if (hidingLayout.b.getVisibility() == 0) {
                    hidingLayout.b.setAlpha(1.0f);
                    hidingLayout.b.animate().alpha(0.0f).setDuration(outDuration).setInterpolator(hidingLayout.d).setStartDelay(0L).start();
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    public SnackbarAnimatorListener(ViewHolder owner, int extra, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
