/*
 * Animation callback that writes the animated fraction into an ENPlayView field and redraws it.
 * The direction depends on mode.
 */
package unnamed;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class EnViewAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener 
{
    public final int mode;

    public final ENPlayView view;

    public EnViewAnimatorListener(ENPlayView eNPlayView, int i) 
    {
        this.mode = i;
        this.view = eNPlayView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) 
    {
        int i = this.mode;
        ENPlayView eNPlayView = this.view;
        switch (i) 
        {
            case 0:
                // Mode 0 runs the value from 1 down to 0 as the animation advances.
                eNPlayView.k = 1.0f - valueAnimator.getAnimatedFraction();
                eNPlayView.invalidate();
                return;
            default:
                // Any other mode runs the value from 0 up to 1.
                eNPlayView.k = valueAnimator.getAnimatedFraction();
                eNPlayView.invalidate();
                return;
        }
    }
}
