/*
 * Suspending helpers for fragments and a BLE connection: refreshing policy state, dropping a GATT
 * link after a delay, and prompting for notification access, with UI work switched to
 * Dispatchers.Main.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import com.dalronex.usmartgo.ui.main.MainFragment
import com.dalronex.usmartgo.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun LauncherFragment.fetchPolicyTask(): Unit {
    try {
        val call = call()
        val policyEtag = call.headers.get("etag")
        // The stored etag is read with "null" as the fallback, and both values go to
        // applyPolicyEtag on the main thread.
        val oldEtag = sharedPreferencesUtil.get("null", "policy_etag") as String
        withContext(Dispatchers.Main) {
            applyPolicyEtag(policyEtag, oldEtag)
        }
    } catch (e: java.io.IOException) {
        Log.e("Call", "", e)
        // An I/O failure of call records policyFailed before markPolicyFailed runs on the main
        // thread.
        policyFailed = true
        withContext(Dispatchers.Main) {
            markPolicyFailed()
        }
    }
}

public suspend fun BleConnection.disconnectAfterDelay(): Unit {
    // After 30 seconds the link is disconnected and closed, and gatt is cleared so a later call
    // finds nothing to close.
    kotlinx.coroutines.delay(30_000)
    gatt?.apply {
        disconnect()
        close()
    }
    gatt = null
}

public suspend fun MainFragment.requestNotificationTips(): Unit {
    // A missing notify_tips value reads as -1, so the prompt path runs until that value is at
    // least 1.
    if ((sharedPreferencesUtil.get(-1, "notify_tips") as Number).toInt() < 1) {
        // Notifications count as usable only when enabled and, from API 26 on, the channel is not muted.
        val check = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || appNotificationChannel(requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).importance != NotificationManager.IMPORTANCE_NONE)
        if (!check) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val request = PermissionRequest(this)
                // Permission objects are cached by name in the registry; a GenericPermission is
                // created and stored on first use.
                var permission = Permissions.registry.get("android.permission.POST_NOTIFICATIONS") as Permission?
                if (permission == null) {
                    permission = GenericPermission()
                    Permissions.registry.put("android.permission.POST_NOTIFICATIONS", permission)
                }
                val permissions = request.permissions as ArrayList<Permission>
                // Removing before adding keeps a single entry for this permission in the request
                // list.
                permissions.remove(permission)
                permissions.add(permission)
                request.request(NotifyTipsCallback(this, 1))
            } else {
                val context = requireContext()
                val callback = NotifyTipsCallback(this, 2)
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.tips_open_notify)
                    setMessage(R.string.tips_open_notify_desc)
                    setPositiveButton(R.string.tips_open, NotifyTipsClickListener(context, callback, 0))
                    setNegativeButton(R.string.tips_cancel, NotifyTipsClickListener(context, callback, 1))
                    setCancelable(false)
                }.show()
            }
        }
    }
    (viewModel.value as MainViewModel).announcementFlow.collect(AnnouncementFlowCollector(this, 3))
}
