/*
 * Writes debug-level messages to Logcat under the DialogX tag.
 */
package unnamed;

import android.util.Log;

/** The dialogs' animation log. */
public final class AnimationLog {
    private AnimationLog() {
    }

    public static void log(String message) {
        Log.d("DialogX", message);
    }
}
