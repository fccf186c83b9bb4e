package unnamed

import android.util.Log
import com.dalronex.usmartgo.ui.launcher.LauncherFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun LauncherFragment.fetchPolicyTask(): Unit {
    try {
        val call = call()
        val policyEtag = call.headers.get("etag")
        // A missing stored etag reads as the string "null".
        val oldEtag = sharedPreferencesUtil.get("null", "policy_etag") as String
        withContext(Dispatchers.Main) {
            applyPolicyEtag(policyEtag, oldEtag)
        }
    } catch (e: java.io.IOException) {
        Log.e("Call", "", e)
        // The flag is set before switching to the main thread so the failure is recorded even if
        // that switch is cancelled.
        policyFailed = true
        withContext(Dispatchers.Main) {
            markPolicyFailed()
        }
    }
}

public suspend fun BleConnection.disconnectAfterDelay(): Unit {
    // The GATT link stays open for 30 seconds before it is disconnected, closed and cleared.
    kotlinx.coroutines.delay(30_000)
    gatt?.apply {
        disconnect()
        close()
    }
    // Cleared so later code never reuses a closed GATT.
    gatt = null
}
