/*
 * Animator update callback with two modes chosen by constructor. Mode 0 cross-fades two
 * ActionMenuViews: each frame the animated float is turned into two alpha values in a reused
 * two-element array, then applied to the first and second views. Mode 1 hands the animated
 * fraction and both views to a ViewTransition.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object payload;
    public final View firstView;
    public final View secondView;

    public FadeUpdateListener(ActionMenuView actionMenuView, ActionMenuView otherMenuView) {
        this.mode = 0;
        this.firstView = actionMenuView;
        this.secondView = otherMenuView;
        // Scratch array reused every frame, so updates allocate nothing.
        this.payload = new float[2];
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        View second = this.secondView;
        View first = this.firstView;
        Object data = this.payload;
        switch (i) {
            case 0:
                float[] alphas = (float[]) data;
                // Mode 0 expects the animator to produce Float values; any other type fails the
                // cast.
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                CommonUtils.computeFadeAlphas(animatedValue, alphas);
                // Either view may be null; a missing view is skipped.
                if (first != null) {
                    first.setAlpha(alphas[0]);
                }
                if (second != null) {
                    second.setAlpha(alphas[1]);
                    return;
                }
                return;
            // Mode 1 passes the fraction, not the animated value, to the transition.
            default:
                ((ViewTransition) data).update(first, second, valueAnimator.getAnimatedFraction());
                return;
        }
    }

    public FadeUpdateListener(ViewTransition transition, View view, View otherView) {
        this.mode = 1;
        this.payload = transition;
        this.firstView = view;
        this.secondView = otherView;
    }
}
