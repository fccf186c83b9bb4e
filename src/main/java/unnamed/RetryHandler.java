/*
 * Observes a lifecycle-aware source. On every change it reads the current Wi-Fi connection info
 * and sends the SSID and frequency to the fragment's bridge WebView.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.Observer;

import com.dalronex.kiwiotbaselib.jsbridge.DalronexWebFunction;
import com.dalronex.usmartgo.ui.main.MainFragment;

/** Tells MainFragment's page the Wi-Fi the phone is on, its SSID and frequency (WifiSSID), whenever the network changes. */
public final class RetryHandler implements Observer<Object> {
    private final MainFragment fragment;
    private final int kind;

    public RetryHandler(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object network) {
        WifiManager wifi = (WifiManager) fragment.requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The platform reports an unknown SSID with a placeholder. That case is treated as no
        // Wi-Fi, the same as null info.
        if (info != null && WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            info = null;
        }
        // getSSID wraps a UTF-8 name in double quotes, which are removed here, so a quoted Lab is
        // sent as Lab.
        String ssid = info == null ? null : info.getSSID().replace("\"", "");
        Integer frequency = info == null ? null : info.getFrequency();
        // With no Wi-Fi both values are null and the third argument carries the no-wifi text;
        // otherwise the third argument is empty.
        new DalronexWebFunction(fragment.getBridgeWebview()).sendWifiInfo(ssid, frequency, ssid == null ? "no wifi" : "");
    }
}
