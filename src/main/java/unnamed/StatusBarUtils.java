/*
 * Static wrappers over the AndroidX window helpers that set the status bar icon color and
 * edge-to-edge layout.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Status bar helpers. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Dark status bar icons for a light bar when {@code light}, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean light) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /** Lays the window out behind the system bars when {@code immersive}. */
    public static void setImmersive(Window window, boolean immersive) {
        // The flag is inverted: immersive true sets decorFitsSystemWindows to false, so the
        // content has to handle the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, !immersive);
    }
}
