/*
 * A dialog button listener that cancels a toast and then finishes the activity it holds.
 * Cancelling first keeps the toast from staying on screen after the screen is gone, since a toast
 * is not tied to the activity's lifetime.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

/** The feedback success dialog's button (TaskRunnable case 8): drops the "提交中" toast and closes the screen. */
public final class ToastAction implements DialogInterface.OnClickListener {
    public final Toast toast;
    public final Activity activity;

    public ToastAction(Toast toast, Activity activity) {
        this.toast = toast;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        toast.cancel();
        activity.finish();
    }
}
