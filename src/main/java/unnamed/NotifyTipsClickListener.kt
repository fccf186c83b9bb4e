/*
 * Handles a click on the tip dialog. The listener's own which, fixed when it is built, decides the
 * action, not the button id that Android passes in.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/** The notification tip dialog's buttons: which 0 opens the app's notification settings, 1 declines. */
class NotifyTipsClickListener(private val context: Context, private val callback: NotifyTipsCallback, private val which: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, button: Int) {
        if (which == 0) {
            // Opens the system page for this app's notification settings and names the package by
            // the context's package name.
            context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
        }
        // Runs for both choices, so the tip is marked as given even after the settings page opens.
        callback.done()
    }
}
