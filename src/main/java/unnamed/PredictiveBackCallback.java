/*
 * Adapts the platform's predictive back callback to a BackNavigationListener, wrapping each
 * BackEvent in BackEventCompat. Start, progress and cancel are forwarded only while host.value is
 * non-null. onBackInvoked is forwarded every time, with no such check.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class PredictiveBackCallback implements OnBackAnimationCallback {
    public final BackCallbackHolder host;
    public final BackNavigationListener callback;

    public PredictiveBackCallback(BackCallbackHolder host, BackNavigationListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onBackCancelled() {
        if (host.value != null) {
            callback.onBackCancelled();
        }
    }

    @Override
    public void onBackInvoked() {
        callback.onBackInvoked();
    }

    @Override
    public void onBackProgressed(BackEvent backEvent) {
        if (host.value != null) {
            callback.onBackProgressed(new BackEventCompat(backEvent));
        }
    }

    @Override
    public void onBackStarted(BackEvent backEvent) {
        if (host.value != null) {
            callback.onBackStarted(new BackEventCompat(backEvent));
        }
    }
}
