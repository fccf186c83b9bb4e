/*
 * Turns each scan result into a BleDevice and stores it by address in the map from deviceMapLazy,
 * so a device seen again replaces its earlier entry. When Closer.activeWebView is set, the device
 * is also pushed to it as an onBluetoothDeviceFound event.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleDevice;

import java.util.List;
import java.util.Map;

/**
 * BleConnection's scan results: each found device is kept in the device map by address and
 * reported to the page.
 */
public final class ScanCallback extends android.bluetooth.le.ScanCallback {
    private final BleConnection connection;

    public ScanCallback(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // A device with no name gets an empty string instead of null.
        String name = device.getName() == null ? "" : device.getName();
        ScanRecord record = result.getScanRecord();
        // The advertised name takes precedence. Without a scan record, or without an advertised
        // name, the device name is used.
        String localName = record == null || record.getDeviceName() == null ? name : record.getDeviceName();
        BleDevice found = new BleDevice(device.getAddress(), name, localName, result.getRssi(), "", 0, 0, null, null, null);
        ((Map) connection.deviceMapLazy.getValue()).put(device.getAddress(), found);
        BridgeWebView webView = Closer.activeWebView;
        if (webView != null) {
            webView.sendRequest("onBluetoothDeviceFound", found, null);
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // A report delay (the page's interval) makes the scanner deliver results in batches.
        for (ScanResult result : results) {
            // Each batch entry goes through the single-result path with type 1, the all-matches
            // callback type, so batched and immediate results are stored and reported the same
            // way.
            onScanResult(1, result);
        }
    }
}
