/*
 * Starts the status view's next animation when a step's animator ends, chosen by kind; any kind
 * other than 0 acts like 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

/** Ends of the status overlay's steps; kind 0 ends the link step, 1 the loading fade. */
public final class StatusViewAnimatorListener extends AnimatorListenerAdapter {
    public final DeviceVideoStatusView view;
    public final int kind;

    public StatusViewAnimatorListener(DeviceVideoStatusView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Kind 0 starts an endless 1200 ms dots loop and stores it in the view's idleAnimator,
        // replacing whatever reference was held there.
        if (kind == 0) {
            // The linked pair waits with the dots running between them.
            ValueAnimator dots = ValueAnimator.ofFloat(0.0F, 1.0F);
            dots.setDuration(1200L);
            dots.setRepeatCount(-1);
            dots.addUpdateListener(new DeviceStatusAnimatorListener(view, 3));
            dots.start();
            view.idleAnimator = dots;
        } else {
            // Kind 1 marks the view spinning before starting its existing spinAnimator, and does
            // so once for each end event it receives.
            view.spinning = true;
            view.spinAnimator.start();
        }
    }
}
