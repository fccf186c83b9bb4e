/*
 * Bridges Bluetooth LE to a web page. The @JavascriptInterface methods take a parameter string,
 * which several decode as JSON through parseParams, and a callback id. Apart from openBluetooth,
 * which returns nothing, they answer with gson-encoded success or error text, or with null when
 * the callback id was handed to a callback object instead. openBluetoothAdapter must succeed
 * first, which sets initialized and registers the state receiver. createBLEConnection then stores
 * the single BluetoothGatt, and later device calls act only when its address equals the requested
 * device id. Lifecycle callbacks launch a coroutine on stop, cancel it on resume and tear down on
 * destroy while the receiver is registered.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleCharacteristics;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorCode;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorRespose;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleSuccessResponse;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.ConnectionParam;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.DiscoveryParam;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.GetCharacteristicsParam;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.NotifyParam;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.Propertie;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.Status;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.WriteCharacteristicParam;
import com.dalronex.usmartgo.util.ActivityStartUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class BleConnection extends ScopedJsBridge implements DefaultLifecycleObserver {
    public final Context context;
    public final Gson gson;
    public final ActivityStartUtil activityHelper;
    public final androidx.lifecycle.LifecycleCoroutineScope scope;
    /**
     * Evaluated on the first getAdapter call and cast to BluetoothAdapter there;
     * LazyThreadSafetyMode.NONE means that first evaluation takes no lock.
     */
    public final Lazy adapterLazy;
    /**
     * Produces the AdapterStateReceiver that openBluetoothAdapter registers and
     * closeBluetoothAdapter unregisters.
     */
    public final Lazy stateReceiverLazy;
    /**
     * Maps a BleAction to the callback id waiting on it. getBLEDeviceServices stores under
     * BleAction.get_service, and a second request made before the first is answered overwrites the
     * earlier id.
     */
    public final LinkedHashMap pendingCallbacks;
    public final Mutex bridgeHelper;
    /**
     * Built with LazyThreadSafetyMode.SYNCHRONIZED, so its first evaluation is locked;
     * startBluetoothDevicesDiscovery and closeBluetoothAdapter empty it.
     */
    public final Lazy deviceMapLazy;
    /**
     * The same instance is passed to startScan and stopScan, because the scanner identifies a
     * running scan by its callback object.
     */
    public final ScanCallback scanCallback;
    /**
     * True only after openBluetoothAdapter has registered the receiver and found the adapter
     * neither off nor turning off; closeBluetoothAdapter resets it. Discovery and state calls
     * answer NOT_INIT while it is false.
     */
    public boolean initialized;
    /**
     * Tracks the receiver's registration so unregisterReceiver, which throws
     * IllegalArgumentException for a receiver that is not registered, runs only while it is
     * registered.
     */
    private boolean registered;
    /**
     * The one current connection: createBLEConnection closes any previous one before replacing it,
     * and closeBLEConnection and closeBluetoothAdapter set it to null.
     */
    public BluetoothGatt gatt;
    public Timer timer;
    /**
     * Coroutine launched in onStop, kept so onResume can cancel it.
     */
    public Job job;
    /**
     * Standard Client Characteristic Configuration descriptor, written in
     * enableCharacteristicNotification to switch the device's notifications or indications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Only stores dependencies and sets up the lazies; no Bluetooth call happens until a bridge
     * method runs.
     */
    public BleConnection(
            Context context, Gson gson,
            ActivityStartUtil activityHelper, LifecycleCoroutineScope scope,
            BridgeWebView bridgeWebView
    ) {
        super(bridgeWebView);
        this.context = context;
        this.gson = gson;
        this.activityHelper = activityHelper;
        this.scope = scope;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.adapterLazy = LazyKt.lazy(mode, new ProviderLambda(this, 0));
        this.stateReceiverLazy = LazyKt.lazy(mode, new ProviderLambda(this, 1));
        this.pendingCallbacks = new LinkedHashMap();
        this.bridgeHelper = MutexKt.Mutex(false);
        this.deviceMapLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProviderFactory(2));
        this.scanCallback = new ScanCallback(this);
    }

    /**
     * The lazy computes the adapter once and returns the same value afterwards;
     * openBluetoothAdapter treats a null adapter as a system error.
     */
    public final BluetoothAdapter getAdapter() {
        return (BluetoothAdapter) this.adapterLazy.getValue();
    }

    /**
     * Returns a pair of the decoded object and an error JSON string. On success the second half is
     * null. When Gson throws JsonSyntaxException the first half is null and the second holds a
     * SYS_ERROR reply with the message "param parse failed". Callers hand that error string back
     * to the page unchanged, and only that exception type is caught.
     */
    public final Pair parseParams(String params, Class clazz) {
        Object result;
        String error;
        final Gson gson = this.gson;
        try {
            result = gson.fromJson(params, clazz);
            error = null;
        } catch (JsonSyntaxException e) {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.SYS_ERROR, "param parse failed", null, 4, null);
            result = null;
            error = gson.toJson(resp);
        }
        return new Pair(result, error);
    }

    /**
     * Closes the stored connection only when its device address equals the requested deviceId.
     * With no connection, or with another device, it answers DEVICE_NOT_FOUND and leaves the
     * connection alone. The reply is sent at once, without waiting for a disconnect event.
     */
    @JavascriptInterface
    public final String closeBLEConnection(String params, String callbackId) {
        Pair parseResult = parseParams(params, ConnectionParam.class);
        ConnectionParam param = (ConnectionParam) parseResult.getFirst();
        String error = (String) parseResult.getSecond();
        if (error != null) {
            return error;
        }
        boolean sameAddress;
        BluetoothGatt currentGatt = this.gatt;
        if (currentGatt != null) {
            BluetoothDevice device = currentGatt.getDevice();
            sameAddress = PlayerStateUtil.areEqual(device.getAddress(), param.getDeviceId());
        } else {
            sameAddress = false;
        }
        Gson gson = this.gson;
        if (sameAddress) {
            BluetoothGatt gatt;
            if ((gatt = this.gatt) != null) {
                // disconnect ends the link and close releases the client object. Clearing the
                // field afterwards makes later device calls answer DEVICE_NOT_FOUND until a new
                // connection is made.
                gatt.disconnect();
                gatt.close();
            }
            this.gatt = null;
            BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
            return gson.toJson(resp);
        } else {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device", null, 4, null);
            return gson.toJson(resp);
        }
    }

    /**
     * Full teardown: forgets scanned devices, drops the connection and unregisters the state
     * receiver when openBluetoothAdapter registered it, so a second close does nothing more.
     */
    @JavascriptInterface
    public final String closeBluetoothAdapter(String params, String callbackId) {
        Map map = (Map) this.deviceMapLazy.getValue();
        map.clear();
        BluetoothGatt gatt;
        if ((gatt = this.gatt) != null) {
            gatt.disconnect();
            gatt.close();
        }

        this.gatt = null;
        // Clearing initialized makes discovery and state calls answer NOT_INIT until
        // openBluetoothAdapter runs again. Scanning is not stopped here.
        this.initialized = false;
        // Reading the lazy builds the receiver even when it was never registered.
        AdapterStateReceiver stateReceiver = (AdapterStateReceiver) this.stateReceiverLazy.getValue();
        if (this.registered) {
            context.unregisterReceiver(stateReceiver);
            this.registered = false;
        }
        BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
        String gsonResult = this.gson.toJson(resp);
        return gsonResult;
    }

    /**
     * Starts a connection and returns null at once; the outcome is left to the
     * GattCallbackHandler, which gets the callbackId. Only an unparseable request or an unusable
     * device id gets a synchronous answer.
     */
    @JavascriptInterface
    public final String createBLEConnection(String params, String callbackId) {
        Objects.toString((Map) this.deviceMapLazy.getValue());
        Pair parseResult = parseParams(params, ConnectionParam.class);
        ConnectionParam param = (ConnectionParam) parseResult.getFirst();
        String error = (String) parseResult.getSecond();
        if (error != null) {
            return error;
        }
        Objects.toString(param);
        BluetoothGatt gatt;
        // Any previous connection is closed first, so at most one device is connected, even when
        // the new device id then fails to resolve.
        if ((gatt = this.gatt) != null) {
            gatt.disconnect();
            gatt.close();
        }
        BluetoothDevice device = null;
        // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
        // Bluetooth address. That exception is caught, so the device stays null and the reply is
        // DEVICE_NOT_FOUND. Any well-formed address yields a device object, whether or not it was
        // scanned.
        try {
            BluetoothAdapter adapter = this.getAdapter();
            String deviceId = param.getDeviceId();
            device = adapter.getRemoteDevice(deviceId);
        } catch (IllegalArgumentException e) {
        }
        if (device == null) {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device", null, 4, null);
            return this.gson.toJson(resp);
        } else {
            // Boxed in a Ref so GattCallbackHandler shares one mutable flag with this call; it
            // starts true.
            Ref.BooleanRef connected = new Ref.BooleanRef();
            connected.element = true;
            GattCallbackHandler gattCallbackHandler = new GattCallbackHandler(this, connected, callbackId);
            // autoConnect false asks for a direct connection. TRANSPORT_LE forces LE rather than
            // classic on dual-mode devices.
            this.gatt = device.connectGatt(this.context, false, gattCallbackHandler, BluetoothDevice.TRANSPORT_LE);
            return null;
        }
    }

    /**
     * Turns notifications or indications for one characteristic on or off, on the connected device
     * only. Success means the local switch was accepted; the descriptor write runs asynchronously
     * and its outcome is not awaited here.
     */
    @JavascriptInterface
    public final String enableCharacteristicNotification(String params, String callbackId) {
        Pair parseResult = parseParams(params, NotifyParam.class);
        NotifyParam param = (NotifyParam) parseResult.getFirst();
        String error = (String) parseResult.getSecond();
        if (error != null) {
            return error;
        }
        boolean sameAddress;
        BluetoothGatt currentGatt = this.gatt;
        if (currentGatt != null) {
            BluetoothDevice device = currentGatt.getDevice();
            sameAddress = PlayerStateUtil.areEqual(device.getAddress(), param.getDeviceId());
        } else {
            sameAddress = false;
        }
        Gson gson = this.gson;
        if (!sameAddress) {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device", null, 4, null);
            return gson.toJson(resp);
        } else {
            BluetoothGatt connectedGatt = this.gatt;
            BluetoothGattService service = connectedGatt.getService(UUID.fromString(param.getServiceId()));
            String characteristicId = param.getCharacteristicId();
            // UUID.fromString throws IllegalArgumentException for a malformed service or
            // characteristic id, and that is not caught here. A missing service and a missing
            // characteristic both answer "not found characteristic".
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(characteristicId));
            if (characteristic == null) {
                BleErrorRespose resp = new BleErrorRespose(BleErrorCode.SYS_ERROR, "not found characteristic", null, 4, null);
                return gson.toJson(resp);
            }

            boolean enable = param.getEnabled();
            // Disabling selects the disable value. Enabling picks notification when the NOTIFY bit
            // is set and indication otherwise. For example, properties 0x12 (read, notify) give
            // notification, 0x22 (read, indicate) give indication, and 0x30, with both bits set,
            // gives notification.
            byte[] descriptorValue = !enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            if (connectedGatt.setCharacteristicNotification(characteristic, enable)) {
                // Only the client configuration descriptor switches notifications on the device.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                // A characteristic without that descriptor still gets success, with only the local
                // switch changed; the writeDescriptor result is not checked.
                if (descriptor != null) {
                    // From API 33 the value is passed in the writeDescriptor call; older releases
                    // need it set on the descriptor object before the write.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        connectedGatt.writeDescriptor(descriptor, descriptorValue);
                    } else {
                        descriptor.setValue(descriptorValue);
                        connectedGatt.writeDescriptor(descriptor);
                    }
                }
                BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
                return gson.toJson(resp);
            } else {
                BleErrorRespose resp = new BleErrorRespose(BleErrorCode.SYS_ERROR, "enable failed", null, 4, null);
                return gson.toJson(resp);
            }
        }
    }

    /**
     * Lists one service's characteristics with their property flags. BluetoothGatt.getService sees
     * only services found by a completed discovery, so getBLEDeviceServices must have finished
     * first, otherwise the reply is "not found service".
     */
    @JavascriptInterface
    public final String getBLEDeviceCharacteristics(String params, String callbackId) {
        Pair parseResult = parseParams(params, GetCharacteristicsParam.class);
        GetCharacteristicsParam param = (GetCharacteristicsParam) parseResult.getFirst();
        String error = (String) parseResult.getSecond();
        if (error != null) {
            return error;
        }
        boolean sameAddress;
        BluetoothGatt currentGatt = this.gatt;
        if (currentGatt != null) {
            BluetoothDevice device = currentGatt.getDevice();
            sameAddress = PlayerStateUtil.areEqual(device.getAddress(), param.getDeviceId());
        } else {
            sameAddress = false;
        }
        Gson gson = this.gson;
        if (!sameAddress) {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device", null, 4, null);
            return gson.toJson(resp);
        } else {
            BluetoothGatt connectedGatt = this.gatt;
            BluetoothGattService service = connectedGatt.getService(UUID.fromString(param.getServiceId()));
            if (service == null) {
                BleErrorRespose resp = new BleErrorRespose(BleErrorCode.SYS_ERROR, "not found service", null, 4, null);
                return gson.toJson(resp);
            }
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

            List characteristicList = new ArrayList(CollectionUtils.sizeOrDefault(characteristics, 10));
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                Propertie propertie = new Propertie();
                // Check each of the low eight property bits separately
                for (int bit = 0; bit < 8; bit++) {
                    // Masking with one bit leaves either 0 or that bit, so at most one case
                    // matches per pass, and bits with no case fall to default. For example,
                    // properties 0x1A leave 0x02, 0x08 and 0x10 on three passes, which sets read,
                    // write and notify.
                    switch (characteristic.getProperties() & 1 << bit) {
                        case BluetoothGattCharacteristic.PROPERTY_READ:
                            propertie.setRead(true);
                            break;
                        case BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE:
                            propertie.setWriteNoResponse(true);
                            break;
                        case BluetoothGattCharacteristic.PROPERTY_WRITE:
                            propertie.setWrite(true);
                            break;
                        case BluetoothGattCharacteristic.PROPERTY_NOTIFY:
                            propertie.setNotify(true);
                            break;
                        case BluetoothGattCharacteristic.PROPERTY_INDICATE:
                            propertie.setIndicate(true);
                            break;
                        default:
                            break;
                    }
                }
                UUID uuid = characteristic.getUuid();
                // UUID.toString gives the lowercase hyphenated form, and entries keep the order
                // that getCharacteristics returned.
                characteristicList.add(new BleCharacteristics(Objects.requireNonNull(uuid.toString()), propertie));
            }
            BleSuccessResponse resp = new BleSuccessResponse(characteristicList, Status.success);
            return gson.toJson(resp);
        }
    }

    /**
     * Here the parameter string is compared directly with the connected address rather than
     * decoded as JSON, so it must be the bare device id.
     */
    @JavascriptInterface
    public final String getBLEDeviceServices(String data, String callbackId) {
        BluetoothGatt tempGatt = this.gatt;
        if (tempGatt != null ? PlayerStateUtil.areEqual(tempGatt.getDevice().getAddress(), data) : false) {
            BluetoothGatt connectedGatt = this.gatt;
            // Discovery runs asynchronously and this returns null. The callbackId is filed under
            // BleAction.get_service for whatever handles the discovery result.
            connectedGatt.discoverServices();
            this.pendingCallbacks.put(BleAction.get_service, callbackId);
            return null;
        } else {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device", null, 4, null);
            return this.gson.toJson(resp);
        }
    }

    /**
     * Answers from the initialized flag alone, without querying the adapter.
     */
    @JavascriptInterface
    public final String getBluetoothAdapterState(String params, String callbackId) {
        if (!this.initialized) {
            BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.NOT_INIT, null, null, 4, null);
            return this.gson.toJson(bleErrorRespose);
        } else {
            BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
            return this.gson.toJson(resp);
        }
    }

    /**
     * Starts a low-latency LE scan whose results go to scanCallback. The device map is emptied
     * before any check, so even a NOT_INIT, NO_PERMISSION or parse-error reply forgets earlier
     * results. Only the scan permission is checked here, and the request is parsed after that
     * check.
     */
    @JavascriptInterface
    public final String startBluetoothDevicesDiscovery(String params, String callbackId) {
        ((Map) this.deviceMapLazy.getValue()).clear();
        Gson gson = this.gson;
        if (!this.initialized) {
            BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.NOT_INIT, null, null, 4, null);
            return gson.toJson(bleErrorRespose);
        } else {
            Permission bluetoothScan = Permissions.bluetoothScanPermission();

            ArrayList permissionList = CollectionsKt.arrayListOf(new Permission[]{bluetoothScan});
            if (!PermissionChecker.hasPermissions(context, permissionList)) {
                BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.NO_PERMISSION, "no bluetooth scan permission", null, 4, null);
                return gson.toJson(bleErrorRespose);
            } else {
                ArrayList filters = new ArrayList();
                ScanSettings.Builder settingBuilder = new ScanSettings.Builder();
                // CALLBACK_TYPE_ALL_MATCHES reports every advertisement that passes the filters.
                settingBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                settingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                Pair parseResult = this.parseParams(params, DiscoveryParam.class);
                DiscoveryParam param = (DiscoveryParam) parseResult.getFirst();
                String error = (String) parseResult.getSecond();
                if (error != null) {
                    return error;
                }

                // Each service id becomes its own filter, and a result matching any one filter is
                // reported. ParcelUuid.fromString throws IllegalArgumentException on a malformed
                // id, and that is not caught here.
                String[] services = param.getServices();
                if (services != null) {
                    for (String uuidString : services) {
                        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
                        ScanFilter filter = filterBuilder.setServiceUuid(ParcelUuid.fromString(uuidString)).build();
                        filters.add(filter);
                    }
                }

                Number interval = param.getInterval();
                if (interval != null) {
                    // The delay is in milliseconds and is truncated by intValue, so 1500.9 becomes
                    // 1500. A value above zero makes the scanner queue results and deliver them in
                    // batches, and a negative value makes setReportDelay throw.
                    settingBuilder.setReportDelay(interval.intValue());
                }
                Boolean allowDuplicatesKey = param.getAllowDuplicatesKey();
                if (allowDuplicatesKey != null && allowDuplicatesKey.booleanValue()) {
                    // Only an explicit true switches the match mode to sticky; false or absent
                    // keeps the default aggressive mode.
                    settingBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
                }
                BluetoothAdapter adapter;
                BluetoothLeScanner scanner = (adapter = getAdapter()) == null ? null : adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    // An empty filter list is passed as null for an unfiltered scan.
                    // getBluetoothLeScanner returns null while Bluetooth is off; then no scan
                    // starts, but the reply is still success.
                    scanner.startScan(filters.isEmpty() ? null : filters, settingBuilder.build(), scanCallback);
                }
                BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
                return gson.toJson(resp);
            }
        }
    }

    /**
     * Stops the scan tied to scanCallback. Only initialized is required, and a missing scanner
     * still yields success.
     */
    @JavascriptInterface
    public final String stopBluetoothDevicesDiscovery(String params, String callbackId) {
        Gson gson = this.gson;
        if (!this.initialized) {
            BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.NOT_INIT, null, null, 4, null);
            return gson.toJson(bleErrorRespose);
        } else {
            BluetoothAdapter adapter;
            if ((adapter = this.getAdapter()) != null) {
                adapter.isDiscovering();
            }
            BluetoothAdapter scanAdapter;
            if ((scanAdapter = this.getAdapter()) != null) {
                BluetoothLeScanner scanner;
                if ((scanner = scanAdapter.getBluetoothLeScanner()) != null) {
                    scanner.stopScan(this.scanCallback);
                }
            }
            BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
            return gson.toJson(resp);
        }
    }

    /**
     * After the device check the write runs in a coroutine on the lifecycle scope, which gets the
     * request and callbackId, and null is returned at once. Parse errors and DEVICE_NOT_FOUND are
     * the only synchronous answers, and the coroutine is cancelled if the lifecycle is destroyed
     * first.
     */
    @JavascriptInterface
    public final String writeBLECharacteristicValue(String params, String callbackId) {
        Pair parseResult = this.parseParams(params, WriteCharacteristicParam.class);
        WriteCharacteristicParam param = (WriteCharacteristicParam) parseResult.getFirst();
        String error = (String) parseResult.getSecond();
        if (error != null) {
            return error;
        }
        boolean sameAddress;
        BluetoothGatt currentGatt = this.gatt;
        if (currentGatt != null) {
            BluetoothDevice device = currentGatt.getDevice();
            sameAddress = PlayerStateUtil.areEqual(device.getAddress(), param.getDeviceId());
        } else {
            sameAddress = false;
        }
        if (!sameAddress) {
            BleErrorRespose resp = new BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device", null, 4, null);
            return this.gson.toJson(resp);
        } else {
            WriteCharacteristicCoroutine task = new WriteCharacteristicCoroutine(this, param, param, callbackId, null);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
            return null;
        }
    }

    /**
     * Tears down while openBluetoothAdapter's receiver is registered, also after an open that found
     * the adapter off. Scanning stops before the adapter is closed, and both calls ignore the empty
     * arguments.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (this.registered) {
            this.stopBluetoothDevicesDiscovery("", "");
            this.closeBluetoothAdapter("", "");
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    /**
     * Cancels the coroutine from the latest onStop if it is still running; before any stop, job is
     * null and nothing happens.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Job pendingJob = this.job;
        if (pendingJob != null) {
            pendingJob.cancel(null);
        }
    }

    /**
     * Each stop launches a fresh SuspendTask and overwrites job, so only the latest one can be
     * cancelled by onResume.
     */
    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        SuspendTask task = new SuspendTask(this, null, 1);
        this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    /**
     * Opens the system Bluetooth settings screen and returns nothing to the page directly. The
     * result callback, built with the callbackId, is stored on activityHelper before launching.
     * The launcher must already be set; otherwise PlayerStateUtil.throwUninitialized is called and
     * nothing launches.
     */
    @JavascriptInterface
    public final void openBluetooth(String params, String callbackId) {
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        ActivityStartUtil holder = this.activityHelper;
        holder.callback = new ActivityResultCallback(this, 1, callbackId);
        if (holder.launcher == null) {
            PlayerStateUtil.throwUninitialized("launcher");
            return;
        }
        holder.launcher.launch(intent);
    }

    /**
     * See if the current device has support for BLE and whether Bluetooth adapter is present when
     * initializing bluetooth module
     */
    @JavascriptInterface
    public final String openBluetoothAdapter(String params, String callbackId) {
        Gson gson = this.gson;
        // A second call after success answers success again without registering the receiver
        // again.
        if (this.initialized) {
            BleSuccessResponse bleSuccessResponse = new BleSuccessResponse(null, Status.success);
            return gson.toJson(bleSuccessResponse);
        } else {
            Context context = this.context;
            PackageManager packageManager = context.getPackageManager();
            // The platform LE feature flag is checked before permissions; devices without LE get
            // SYS_NOT_SUPPORT.
            if (!packageManager.hasSystemFeature("android.hardware.bluetooth_le")) {
                BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.SYS_NOT_SUPPORT, "", null, 4, null);
                return gson.toJson(bleErrorRespose);
            } else {
                Permission bluetoothScanPermission = Permissions.bluetoothScanPermission();
                PermissionRegistry permissionCache = Permissions.registry;
                // The connect permission object is created once and shared through
                // Permissions.registry under its permission name.
                Permission bluetoothConnectPermission = (Permission) permissionCache.get("android.permission.BLUETOOTH_CONNECT");
                if (bluetoothConnectPermission == null) {
                    bluetoothConnectPermission = new BluetoothConnectPermission();
                    permissionCache.put("android.permission.BLUETOOTH_CONNECT", bluetoothConnectPermission);
                }

                List permissions = CollectionsKt.arrayListOf(new Permission[]{bluetoothScanPermission, bluetoothConnectPermission});
                // Both the scan and connect permissions are required here, while discovery later
                // checks only scan.
                if (!PermissionChecker.hasPermissions(context, permissions)) {
                    BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.NO_PERMISSION, "no permission", null, 4, null);
                    return gson.toJson(bleErrorRespose);
                } else if (this.getAdapter() == null) {
                    BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.SYS_ERROR, "unabled to initialize Bluetooth", null, 4, null);
                    return gson.toJson(bleErrorRespose);
                } else {
                    BluetoothAdapter adapter = this.getAdapter();
                    if (adapter != null) {
                        adapter.getState();
                    }

                    AdapterStateReceiver receiver = (AdapterStateReceiver) this.stateReceiverLazy.getValue();
                    IntentFilter filter = new IntentFilter();
                    // Besides adapter on/off changes, the receiver hears ACL link connects and
                    // disconnects of remote devices.
                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                    filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                    // The receiver is registered before the state check. It therefore stays
                    // registered even when BLE_NOT_OPENED is returned below, while initialized
                    // remains false, so the page hears the adapter turn on.
                    context.registerReceiver(receiver, filter);
                    this.registered = true;
                    BluetoothAdapter stateAdapter = this.getAdapter();
                    // Adapter is off or turning off
                    if (stateAdapter != null && (stateAdapter.getState() == BluetoothAdapter.STATE_OFF | stateAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)) {
                        BleErrorRespose bleErrorRespose = new BleErrorRespose(BleErrorCode.BLE_NOT_OPENED, "", null, 4, null);
                        return gson.toJson(bleErrorRespose);
                    }

                    // Set only after registration.
                    this.initialized = true;

                    BleSuccessResponse resp = new BleSuccessResponse(null, Status.success);
                    return gson.toJson(resp);
                }
            }
        }
    }

    /**
     * Fixed name "ble" reported to the ScopedJsBridge base class.
     */
    @Override
    public final String scope() {
        return "ble";
    }
}
