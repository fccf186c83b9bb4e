/*
 * Reads the vendor API level of the platform window extensions. It returns 0 when the extensions
 * class is missing, reports a stub, or throws a NullPointerException. Each of these failures is
 * logged only when WindowSettings.checkMode is LOG.
 */
package unnamed;

import android.util.Log;

import androidx.window.extensions.WindowExtensionsProvider;

public abstract class WindowExtensions {
    public static int getVendorApiLevel2() {
        CheckMode log = CheckMode.LOG;
        CheckMode mode = WindowSettings.checkMode;
        String tag = WindowExtensions.TAG;
        try {
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError e) {
            if (mode == log) {
                Log.d(tag, "Embedding extension version not found");
            }
        } catch (UnsupportedOperationException e) {
            if (mode == log) {
                Log.d(tag, "Stub Extension");
            }
        } catch (NullPointerException e) {
            if (mode == log) {
                Log.d(tag, "Error with Extension implementation");
            }
        }
        return 0;
    }

    /**
     * Static initialisation sets TAG before getVendorApiLevel2 can run, even though it is declared
     * after the method.
     */
    public static final String TAG = PlayerStateUtil.classOf(WindowExtensions.class).getSimpleName();
}
