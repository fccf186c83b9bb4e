/*
 * A stateless singleton with two helpers: track runs a task on the main thread, and
 * markPolicyAccepted reports the user's privacy consent to UMeng.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

/** The app's analytics calls that don't go through a provider. */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    /** Runs the task on the main thread: now when called there, else posted to it. */
    public static void track(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // A posted task runs after whatever the main queue already holds, so the caller
            // returns before the task runs.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** Tells UMeng that the user accepted the privacy policy. */
    public void markPolicyAccepted(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);
    }
}
