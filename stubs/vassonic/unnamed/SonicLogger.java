/*
 * Stand-in for VasSonic's log helper (com.tencent.sonic.sdk.SonicUtils.log), which no registry serves.
 */
package unnamed;

import android.util.Log;

public final class SonicLogger {
    private SonicLogger() {
    }

    public static void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
