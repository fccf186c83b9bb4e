/*
 * Runnable that either shows or hides a progress indicator, chosen by mode.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressIndicatorTask implements Runnable {
    public final int mode;
    public final BaseProgressIndicator indicator;

    public ProgressIndicatorTask(BaseProgressIndicator baseProgressIndicator, int i) {
        this.mode = i;
        this.indicator = baseProgressIndicator;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BaseProgressIndicator baseProgressIndicator = this.indicator;
        switch (i) {
            case 0:
                int i2 = BaseProgressIndicator.o;
                // Mode 0: when d is positive, e records the current uptime before the view is made
                // VISIBLE.
                if (baseProgressIndicator.d > 0) {
                    baseProgressIndicator.e = SystemClock.uptimeMillis();
                }
                baseProgressIndicator.setVisibility(0);
                return;
            default:
                int i3 = BaseProgressIndicator.o;
                ((IndicatorDrawable) baseProgressIndicator.getCurrentDrawable()).hide(false, false, true);
                // The view becomes INVISIBLE only when neither the progress nor the indeterminate
                // drawable is still visible, so a hide animation still in progress is not cut off.
                if ((baseProgressIndicator.getProgressDrawable() == null || !baseProgressIndicator.getProgressDrawable().isVisible()) && (baseProgressIndicator.getIndeterminateDrawable() == null || !baseProgressIndicator.getIndeterminateDrawable().isVisible())) {
                    baseProgressIndicator.setVisibility(4);
                }
                // e is reset to -1 after every hide.
                baseProgressIndicator.e = -1L;
                return;
        }
    }
}
