/*
 * Animator update listener that drives one DeviceVideoStatusView animation, chosen by kind. Kind 0
 * scales and fades in the device, and kind 1 copies the animated float into the spin angle. Kind 2
 * slides the phone and the device toward zero offset while the device and the dots fade out. Any
 * other kind pulses the dot alphas. Every branch writes fields on the view and then invalidates it
 * so the next draw uses them.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

public final class DeviceStatusAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int kind;
    public final DeviceVideoStatusView view;

    public DeviceStatusAnimatorListener(DeviceVideoStatusView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch(this.kind) {
            case 0:
                int ordinal = DeviceVideoStatusView.STABLE;
                animator.getClass();
                float fraction = (float)animator.getAnimatedFraction();
                DeviceVideoStatusView slideTranslationY = this.view;
                // The scale follows the fraction only while below about 1.2; e.g. fraction 0.5
                // gives 0.6. Once it reaches 1.2, later updates leave it there.
                if (slideTranslationY.deviceScale < 1.1999F) {
                    slideTranslationY.deviceScale = 1.2F * fraction;
                }

                // Alpha rises from 0.7 at the start to 1.0 at the end.
                this.view.deviceAlpha = 0.7F + 0.3F * fraction;
                this.view.deviceOffsetX = 0.0F;
                this.view.invalidate();
                break;
            case 1:
                ordinal = DeviceVideoStatusView.STABLE;
                animator.getClass();
                Object animatedValue = animator.getAnimatedValue();
                animatedValue.getClass();
                // The animator must produce Float values; anything else throws ClassCastException.
                this.view.spinAngle = (Float)animatedValue;
                this.view.invalidate();
                break;
            case 2:
                ordinal = DeviceVideoStatusView.STABLE;
                animator.getClass();
                fraction = (float)animator.getAnimatedFraction();
                // Example: width 600 at fraction 0.25 gives a phone offset of -100 * 0.75 = -75,
                // mirrored by a device offset of +75 below.
                float projectionOffsetX = -((float)this.view.getWidth()) / 6.0F * (1.0F - fraction);
                this.view.phoneOffsetX = projectionOffsetX;
                DeviceVideoStatusView statusView = this.view;
                statusView.phoneScale = 1.0F + 0.5F * fraction;
                statusView.phoneAlpha = 1.0F;
                this.view.deviceOffsetX = (float)this.view.getWidth() / 6.0F * (1.0F - fraction);
                this.view.deviceScale = 1.0F - fraction;
                this.view.deviceAlpha = 1.0F - fraction;
                this.view.dotProgress = 1.0F - fraction;
                this.view.invalidate();
                break;
            default:
                ordinal = DeviceVideoStatusView.STABLE;
                animator.getClass();
                float alphaTarget = (float)animator.getAnimatedFraction();
                float[] dotAlphas = this.view.dotAlphas;
                int count = dotAlphas.length;

                // Each dot follows the same half sine wave, shifted by a third of the cycle
                float targetValue;
                int index;
                // Each wave value in [0, 1] is mapped onto an alpha between 0.3 and 1.0.
                for(index = 0; index < count; dotAlphas[index++] = 0.3F + targetValue * 0.7F) {
                    // Example: fraction 0.5 gives phases 0.5, 0.83 and 0.16 for dots 0 to 2;
                    // sin(pi * 0.5) = 1, so dot 0 gets alpha 1.0.
                    targetValue = (float)Math.sin(((float)index * 0.33F + alphaTarget) % 1.0F * 3.141592653589793);
                    if (targetValue < 0.0F) {
                        targetValue = 0.0F;
                    }
                }

                this.view.dotProgress = alphaTarget;
                this.view.invalidate();
        }

    }
}
