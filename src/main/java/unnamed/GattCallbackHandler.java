/*
 * Relays Bluetooth GATT events for one BleConnection to the JavaScript bridge web view.
 * Characteristic changes go out as onBLECharacteristicValueChange requests carrying address, UUID
 * and a Base64 value. A write completion cancels the connection's timer and unlocks its bridge
 * helper. The first connection state change answers the connect call identified by callbackId.
 * Service discovery answers whichever callback id is stored in pendingCallbacks under
 * BleAction.get_service and then removes it.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.util.Base64;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorCode;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorRespose;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleService;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleSuccessResponse;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.CharacteristicChangeResponse;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import kotlin.jvm.internal.Ref;

public final class GattCallbackHandler extends BluetoothGattCallback {
    /**
     * Shared with the creator of this handler. While element is true, the next connection state
     * change answers callbackId, and it is then set false so only one answer is sent.
     */
    public final Ref.BooleanRef connectionState;
    public final String callbackId;
    public final BleConnection manager;

    public GattCallbackHandler(BleConnection bleConnection, Ref.BooleanRef snapshotState, String callbackId) {
        this.manager = bleConnection;
        this.connectionState = snapshotState;
        this.callbackId = callbackId;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // These getClass() calls only throw NullPointerException on null arguments.
        bluetoothGatt.getClass();
        bluetoothGattCharacteristic.getClass();
        // This overload relays only below API 33, reading the value from the characteristic. The
        // three-argument overload below receives the value as a parameter instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Arrays.toString(bluetoothGattCharacteristic.getValue());
            String address = bluetoothGatt.getDevice().getAddress();
            address.getClass();
            String uuid = bluetoothGattCharacteristic.getUuid().toString();
            uuid.getClass();
            byte[] value = bluetoothGattCharacteristic.getValue();
            value.getClass();
            BridgeWebView webView = Closer.activeWebView;
            if (webView != null) {
                // NO_WRAP leaves the encoded value without line breaks. Events are dropped while no
                // web view is registered.
                webView.sendRequest("onBLECharacteristicValueChange", new CharacteristicChangeResponse(address, uuid, Objects.requireNonNull(Base64.encodeToString(value, Base64.NO_WRAP))), null);
            }
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        super.onCharacteristicWrite(bluetoothGatt, bluetoothGattCharacteristic, status);
        BleConnection bleConnection = this.manager;
        // The write timeout is cancelled before completing the result, so it cannot fire after a
        // successful write. A callback that comes after the timeout freed the lock finds no timer
        // and leaves the lock alone.
        synchronized (bleConnection.bridgeHelper) {
            Timer timer = bleConnection.timer;
            if (timer != null) {
                timer.cancel();
                bleConnection.timer = null;
                bleConnection.bridgeHelper.unlock(null);
            }
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        bluetoothGatt.getClass();
        super.onConnectionStateChange(bluetoothGatt, status, newState);
        BleConnection bleConnection = this.manager;
        // The GATT is closed and cleared on disconnect so no stale handle is reused.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            bluetoothGatt.close();
            bleConnection.gatt = null;
        }
        Ref.BooleanRef ref = this.connectionState;
        // Later state changes, such as a disconnect after a successful connect, still close the
        // GATT above but send no reply.
        if (ref.element) {
            ref.element = false;
            // For example, status 8 with newState 0 is reported as SYS_ERROR with the message
            // "conn failed 8 0".
            String callbackId = this.callbackId;
            // Success requires GATT_SUCCESS and the connected state. Anything else is reported
            // with both codes.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                ((BridgeWebView) bleConnection.getJsbridge()).sendResponse(new BleSuccessResponse(null, Status.success), callbackId);
            } else {
                ((BridgeWebView) bleConnection.getJsbridge()).sendResponse(new BleErrorRespose(BleErrorCode.SYS_ERROR, "conn failed " + status + " " + newState, null, 4, null), callbackId);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        bluetoothGatt.getClass();
        super.onServicesDiscovered(bluetoothGatt, status);
        BleConnection bleConnection = this.manager;
        // pendingCallbacks maps a BleAction to the JavaScript callback id waiting for it. With no
        // id stored, the discovery result is dropped.
        LinkedHashMap activeRequests = bleConnection.pendingCallbacks;
        BleAction action = BleAction.get_service;
        String callbackId = (String) activeRequests.get(action);
        if (callbackId != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                JsBridge jsbridge = bleConnection.getJsbridge();
                List services = bluetoothGatt.getServices();
                services.getClass();
                // sizeOrDefault only sets the list's initial capacity, so the list contents do not
                // depend on it.
                ArrayList fields = new ArrayList(CollectionUtils.sizeOrDefault(services, 10));
                Iterator it = services.iterator();
                while (it.hasNext()) {
                    // Each service becomes a BleService holding its UUID string, in the order
                    // getServices returns them.
                    fields.add(new BleService(Objects.requireNonNull(((BluetoothGattService) it.next()).getUuid().toString())));
                }
                ((BridgeWebView) jsbridge).sendResponse(new BleSuccessResponse(fields, Status.success), callbackId);
            } else {
                JsBridge jsbridge = bleConnection.getJsbridge();
                ((BridgeWebView) jsbridge).sendResponse(new BleErrorRespose(BleErrorCode.SYS_ERROR, "get service failed " + status, null, 4, null), callbackId);
            }
            // The entry is removed after both success and failure, so a later discovery without a
            // new request sends nothing.
            activeRequests.remove(action);
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value) {
        bluetoothGatt.getClass();
        bluetoothGattCharacteristic.getClass();
        value.getClass();
        // After the super call, this follows the same relay as the legacy overload, but it uses
        // the value parameter and has no API-level check.
        super.onCharacteristicChanged(bluetoothGatt, bluetoothGattCharacteristic, value);
        Arrays.toString(value).getClass();
        String address = bluetoothGatt.getDevice().getAddress();
        address.getClass();
        String uuid = bluetoothGattCharacteristic.getUuid().toString();
        uuid.getClass();
        BridgeWebView webView = Closer.activeWebView;
        if (webView != null) {
            webView.sendRequest("onBLECharacteristicValueChange", new CharacteristicChangeResponse(address, uuid, Objects.requireNonNull(Base64.encodeToString(value, Base64.NO_WRAP))), null);
        }
    }
}
