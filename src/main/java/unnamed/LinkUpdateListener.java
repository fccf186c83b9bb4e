/*
 * Drives the link step of DeviceVideoStatusView frame by frame from one ValueAnimator's fraction.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dalronex.usmartgo.widget.DeviceVideoStatusView;

/**
 * The link step of the status overlay: the phone grows in and the device and phone move apart by
 * distance each way, which is where the loading step's fade starts them from.
 */
public final class LinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DeviceVideoStatusView view;
    public final float distance;

    public LinkUpdateListener(DeviceVideoStatusView view, float distance) {
        this.view = view;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        // Device scale and alpha are reset to 1 on every frame, so whatever an earlier step left,
        // the device stays fully shown throughout.
        view.deviceScale = 1.0F;
        view.deviceAlpha = 1.0F;
        // The offsets mirror each other: with distance 40 and fraction 0.5 the device sits at +20
        // and the phone at -20 with half scale and alpha, the dots at 0.5; at fraction 1 they are
        // 80 apart.
        view.deviceOffsetX = distance * fraction;
        view.phoneScale = fraction;
        view.phoneAlpha = fraction;
        view.phoneOffsetX = -distance * fraction;
        view.dotProgress = fraction;
        // Setting the fields alone does not redraw; invalidate schedules a draw that reads them.
        view.invalidate();
    }
}
