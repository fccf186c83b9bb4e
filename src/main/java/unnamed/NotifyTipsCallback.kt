/*
 * Both permission outcomes end the same way: the granted and denied lists are ignored, and done
 * records the tip as given.
 */
package unnamed

import com.dalronex.usmartgo.ui.main.MainFragment

/**
 * The end of the notification tip (kind 1: the permission's answer; kind 2: a button of the
 * settings dialog): either way the tip counts as given and is not shown again.
 */
class NotifyTipsCallback(private val fragment: MainFragment, private val kind: Int) : PermissionResultListener {
    override fun onResult(granted: List<Permission>, denied: List<Permission>) = done()

    fun done() {
        // Stores the value 1 under the key notify_tips through the fragment's preferences helper.
        fragment.sharedPreferencesUtil.put(1, "notify_tips")
    }
}
