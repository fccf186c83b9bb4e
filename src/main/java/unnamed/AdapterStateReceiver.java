/*
 * Translates adapter and link broadcasts into page events. Each delivery first fetches the page
 * currently held in Closer.activeWebView, and with none the broadcast is dropped. Adapter state
 * changes become onBluetoothAdapterStateChange with availability and discovery flags. ACL connects
 * and disconnects become onBLEConnectionStateChange with the device address and a connected flag.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleAdapterStateChangeResponse;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BluetoothConnectionState;

/**
 * Tells the page when the adapter turns on or off and when a device's link comes up or drops,
 * as BleConnection registered it in openBluetoothAdapter.
 */
public final class AdapterStateReceiver extends BroadcastReceiver {
    private final BleConnection connection;

    public AdapterStateReceiver(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BridgeWebView webView = Closer.activeWebView;
        if (webView == null) {
            return;
        }
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Turning on and turning off are not reported, only the settled states.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (state == BluetoothAdapter.STATE_OFF) {
                webView.sendRequest("onBluetoothAdapterStateChange", new BleAdapterStateChangeResponse(false, false), null);
            } else if (state == BluetoothAdapter.STATE_ON) {
                // Discovering is read from the adapter that BleConnection holds; with no adapter
                // it is reported as false.
                BluetoothAdapter adapter = connection.getAdapter();
                webView.sendRequest("onBluetoothAdapterStateChange",
                        new BleAdapterStateChangeResponse(true, adapter != null && adapter.isDiscovering()), null);
            }
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The flag is true only for ACTION_ACL_CONNECTED, so a disconnect reports false for
            // the same address.
            webView.sendRequest("onBLEConnectionStateChange",
                    new BluetoothConnectionState(device.getAddress(), BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)), null);
        }
    }
}
