/*
 * Turns off the system's contrast enforcement behind both the status bar and the navigation bar;
 * these Window methods need API 29 or higher.
 */
package unnamed;

import android.view.Window;

/** Android 12+ window setup for transparent bars: no contrast scrim behind them. */
public final class WindowApi31Helper {
    private WindowApi31Helper() {
    }

    public static void configure(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
