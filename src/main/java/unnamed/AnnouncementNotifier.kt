/*
 * A process-wide singleton that chains AlertDialogs. show takes one announcement from the iterator
 * and records it, and the dialog's dismiss listener calls show again with the same iterator. So
 * the dialogs appear strictly one after another, and done runs once the iterator is used up. The
 * OK button opens the announcement's action, if it has one, through an Intent chosen by action
 * type.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.dalronex.kiwiotbaselib.openapi.result.ActionType
import com.dalronex.kiwiotbaselib.openapi.result.Announcement

/**
 * Shows announcements one at a time as dialogs (title, message; only a dismissible one closes by
 * back or outside touch); its button runs the announcement's action. busy stays set while a round
 * of them is on screen.
 */
object AnnouncementNotifier {
    @JvmField
    var busy = false

    /** The announcements shown so far. */
    @JvmField
    val shown = mutableListOf<Announcement>()

    /** Shows the next one; when the iterator is done, [done] runs. */
    fun show(items: Iterator<Announcement>, done: Function0<*>, context: Context) {
        // An empty iterator runs done at once with no dialog; this is also how the chain ends
        // after the last dialog is dismissed.
        if (!items.hasNext()) {
            done.invoke()
            return
        }
        val announcement = items.next()
        // Added before the dialog shows, so shown holds an announcement even if OK is never
        // pressed; nothing here clears the list, so it keeps growing across rounds.
        shown.add(announcement)
        AlertDialog.Builder(context)
            .setTitle(announcement.title)
            .setMessage(announcement.message)
            .setCancelable(announcement.dismissible)
            .setPositiveButton(android.R.string.ok) { _, _ -> announcement.action?.let { open(context, it.type, it.target) } }
            .setOnDismissListener { show(items, done, context) }
            .show()
    }

    private fun open(context: Context, type: ActionType, target: String) {
        // The when is an expression over an enum and must cover every ActionType, so adding a new
        // type will not compile until it is handled here.
        val intent = when (type) {
            // The in-app browser, as the splash ad opens its page.
            ActionType.BROWSER -> Intent().setClassName(context, "com.dalronex.usmartgo.ui.webview.WebViewActivity").putExtra("url", target)
            // The target is taken as a class name within this app's own package, since
            // setClassName uses the context's package.
            ActionType.ACTIVITY -> Intent().setClassName(context, target)
            ActionType.DEEPLINK -> Intent(Intent.ACTION_VIEW, Uri.parse(target))
            // The target is the new version's code; the store page is the app's own.
            ActionType.MARKET -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        }
        context.startActivity(intent)
    }
}
