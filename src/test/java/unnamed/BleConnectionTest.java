/*
 * Drives BleConnection's page-facing Bluetooth calls the way the web page would and reads their
 * answers in two ways. Synchronous calls return a JSON string. Asynchronous ones return null and
 * answer later as JavaScript evaluated in the BridgeWebView, which lastScript reads after running
 * the main looper. Robolectric shadows play the adapter, scanner and GATT, and the tests steer
 * them with setState, addScanResult and direct calls into the GATT callback. Judging by the
 * expected results, errCode 100 means the adapter was not opened, 101 a missing permission, 102 an
 * unknown or unconnected device, 103 an adapter that is off and 999 unparseable arguments.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The page's dalronexAndroid/ble calls, with Robolectric's Bluetooth shadows as the lock. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectionTest {
    /**
     * The deviceId used in every call. createBLEConnection accepts this well-formed address
     * without any prior scan.
     */
    private static final String ID = "AA:BB:CC:DD:EE:01";
    /**
     * This is the 16-bit UUID 0xFFF0 written on the Bluetooth base UUID, so an advertisement
     * listing 0xFFF0 matches it as a scan filter.
     */
    private static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String CHAR = "0000fff1-0000-1000-8000-00805f9b34fb";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BridgeWebView webView = new BridgeWebView(app);
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    /**
     * The scope is the activity's lifecycleScope, whose dispatcher is the main thread. The tests
     * drive that thread by idling the main looper.
     */
    private final BleConnection ble = new BleConnection(app, new Gson(), null, LifecycleOwnerKt.getLifecycleScope(activity), webView);
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        webView.setGson(new Gson());
        // Closer.activeWebView is static, shared state. tearDown sets it back to null, so a later
        // test never sees this test's view.
        Closer.activeWebView = webView;
        // This declares the device as BLE-capable and grants both runtime permissions. As a
        // result, only the test that later denies BLUETOOTH_SCAN reaches errCode 101.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @After
    public void tearDown() {
        Closer.activeWebView = null;
    }

    private String lastScript() {
        // Idling the main looper first lets posted callbacks deliver their scripts. Without it,
        // the last script could belong to an earlier answer.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void adapterOpensOnlyWhenOnAndReportsItsState() {
        // Before a successful open, the state query answers 100. After a failed open against an
        // adapter that is off (103), it still answers 100.
        assertTrue(ble.getBluetoothAdapterState("", "").contains("\"errCode\":100"));
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        assertTrue(ble.openBluetoothAdapter("", "").contains("\"errCode\":103"));
        assertTrue(ble.getBluetoothAdapterState("", "").contains("\"errCode\":100"));
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        assertEquals("{\"status\":\"success\"}", ble.openBluetoothAdapter("", ""));
        assertEquals("{\"status\":\"success\"}", ble.getBluetoothAdapterState("", ""));
        // The STATE_OFF broadcast reaches the page as an onBluetoothAdapterStateChange event with
        // available false. The event JSON sits inside the script as an escaped string, hence the
        // backslashed quotes.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertTrue(lastScript().contains("onBluetoothAdapterStateChange\\\",\\\"data\\\":{\\\"available\\\":false"));
        assertEquals("{\"status\":\"success\"}", ble.closeBluetoothAdapter("", ""));
        // Closing twice succeeds both times, so closeBluetoothAdapter tolerates an adapter that is
        // already closed.
        assertEquals("{\"status\":\"success\"}", ble.closeBluetoothAdapter("", ""));
    }

    @Test
    public void scanWithServiceFilterReportsOnlyMatchingDevices() {
        // Discovery before openBluetoothAdapter answers 100, like every other adapter call.
        assertTrue(ble.startBluetoothDevicesDiscovery("{}", "").contains("\"errCode\":100"));
        ble.openBluetoothAdapter("", "");
        // There are two advertisers: 0xe0 gives service 0xFFE0 and 0xf0 gives 0xFFF0. Only the
        // second matches the filter, so only ID is reported and stored.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertising("AA:BB:CC:DD:EE:09", 0xe0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertising(ID, 0xf0));
        assertEquals("{\"status\":\"success\"}",
                ble.startBluetoothDevicesDiscovery("{\"services\":[\"" + SERVICE + "\"]}", ""));
        String script = lastScript();
        // -50 is the RSSI that every result from advertising carries.
        assertTrue(script, script.contains("onBluetoothDeviceFound") && script.contains(ID) && script.contains("RSSI\\\":-50"));
        // getValue forces the lazily built device map, which is keyed by address. It holds only
        // the device that passed the filter.
        assertEquals(Set.of(ID), ((Map) ble.deviceMapLazy.getValue()).keySet());
        ble.stopBluetoothDevicesDiscovery("", "");
        // Stopping discovery unregisters the callback from the shadow scanner.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /**
     * The advertisement bytes are length 3, AD type 3, then the UUID with its low byte first, so
     * serviceLow 0xf0 yields 0xFFF0. RSSI is fixed at -50 and the timestamp at 0.
     */
    private static ScanResult advertising(String address, int serviceLow) {
        // Advertising data: a complete list of 16-bit service UUIDs (0xFFxx).
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{3, 3, (byte) serviceLow, (byte) 0xff});
        return new ScanResult(ShadowBluetoothDevice.newInstance(address), record, -50, 0L);
    }

    @Test
    public void connectListWriteNotifyAndClose() throws InterruptedException {
        ble.openBluetoothAdapter("", "");
        // This answers asynchronously: null now, then a script carrying responseId cb1 once the
        // link reports connected.
        assertNull(ble.createBLEConnection("{\"deviceId\":\"" + ID + "\"}", "cb1"));
        // ble.gatt is read directly. It is already set while the connection is still pending.
        BluetoothGatt gatt = ble.gatt;
        // Reporting STATE_CONNECTED with GATT_SUCCESS is what makes BleConnection answer cb1 with
        // success.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        assertTrue(lastScript().contains("responseId\\\":\\\"cb1\\\",\\\"data\\\":{\\\"status\\\":\\\"success\\\"}"));

        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString(CHAR),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(ch);
        shadowOf(gatt).addDiscoverableService(service);
        // getBLEDeviceServices takes the bare deviceId as its first argument, not a JSON object,
        // and answers later.
        assertNull(ble.getBLEDeviceServices(ID, "cb2"));
        // The shadow discovers at once, before the request is kept; the lock answers again.
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        String services = lastScript();
        // Each service appears in the answer only as an object holding its uuid.
        assertTrue(services, services.contains("{\\\"uuid\\\":\\\"" + SERVICE + "\\\"}"));
        // PROPERTY_WRITE | PROPERTY_NOTIFY maps to write and notify true and the other three flags
        // false. This call answers synchronously from the services already discovered.
        assertEquals("{\"data\":[{\"uuid\":\"" + CHAR + "\",\"properties\":{\"read\":false,\"write\":true,"
                        + "\"notify\":true,\"indicate\":false,\"writeNoResponse\":false}}],\"status\":\"success\"}",
                ble.getBLEDeviceCharacteristics("{\"deviceId\":\"" + ID + "\",\"serviceId\":\"" + SERVICE + "\"}", ""));

        // URL-safe base64 "-_8" is 0xFB 0xFF.
        String write = "{\"deviceId\":\"" + ID + "\",\"serviceId\":\"" + SERVICE + "\",\"characteristicId\":\"" + CHAR
                + "\",\"data\":\"-_8\",\"writeType\":0}";
        // The write answers through cb3 and the shadow records the decoded bytes.
        assertNull(ble.writeBLECharacteristicValue(write, "cb3"));
        assertTrue(lastScript().contains("cb3"));
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, shadowOf(gatt).getLatestWrittenBytes());
        // From here the lock takes writes without acknowledging them: the next write waits for the ack.
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        // cb4 is answered at once, but with no ack its write keeps the lock.
        ble.writeBLECharacteristicValue(write, "cb4");
        assertTrue(lastScript().contains("cb4"));
        // cb5 waits behind cb4. The last script still names cb4, and ch keeps 0xFB 0xFF because
        // "AQ" (0x01) has not been written yet.
        ble.writeBLECharacteristicValue(write.replace("-_8", "AQ"), "cb5");
        assertTrue(lastScript().contains("cb4"));
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, ch.getValue());
        // The ack for cb4 frees the lock, so the queued cb5 write goes out and ch becomes 0x01.
        shadowOf(gatt).getGattCallback().onCharacteristicWrite(gatt, ch, BluetoothGatt.GATT_SUCCESS);
        assertTrue(lastScript().contains("cb5"));
        assertArrayEquals(new byte[]{1}, ch.getValue());
        // Without an ack the lock frees itself after a second.
        ble.writeBLECharacteristicValue(write, "cb6");
        assertTrue(lastScript().contains("cb5"));
        // The test waits 1.1 seconds, past the one-second timeout, after which cb6 is answered.
        Thread.sleep(1100);
        assertTrue(lastScript().contains("cb6"));
        // An ack that comes after the timeout freed the lock leaves the lock alone.
        Thread.sleep(1100);
        shadowOf(gatt).getGattCallback().onCharacteristicWrite(gatt, ch, BluetoothGatt.GATT_SUCCESS);

        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch, new byte[]{(byte) 0xfb, (byte) 0xff});
        String changed = lastScript();
        assertTrue(changed, changed.contains("onBLECharacteristicValueChange\\\",\\\"data\\\":{\\\"deviceId\\\":\\\"" + ID
                + "\\\",\\\"characteristicId\\\":\\\"" + CHAR + "\\\",\\\"data\\\":\\\"+/8\\u003d\\\"}"));

        // Closing a device other than the connected one answers 102 and leaves the link open.
        assertTrue(ble.closeBLEConnection("{\"deviceId\":\"AA:BB:CC:DD:EE:02\"}", "").contains("\"errCode\":102"));
        assertEquals("{\"status\":\"success\"}", ble.closeBLEConnection("{\"deviceId\":\"" + ID + "\"}", ""));
        assertTrue(shadowOf(gatt).isClosed());
        // After the close, a write answers 102 synchronously instead of returning null.
        assertTrue(ble.writeBLECharacteristicValue(write, "cb7").contains("\"errCode\":102"));
    }

    @Test
    public void unknownDeviceAndMissingPermissionAnswerTheirCodes() {
        ble.openBluetoothAdapter("", "");
        // "nope" answers 102 at once, a service query for a device never connected answers 102,
        // and the malformed JSON "{" answers 999.
        assertTrue(ble.createBLEConnection("{\"deviceId\":\"nope\"}", "").contains("\"errCode\":102"));
        assertTrue(ble.getBLEDeviceServices(ID, "").contains("\"errCode\":102"));
        assertTrue(ble.createBLEConnection("{", "").contains("\"errCode\":999"));
        // Denying the scan permission after the adapter is opened makes discovery answer 101.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        assertTrue(ble.startBluetoothDevicesDiscovery("{}", "").contains("\"errCode\":101"));
    }

    @Test
    public void stoppedPageDropsTheLinkAfterThirtySeconds() {
        ble.openBluetoothAdapter("", "");
        ble.createBLEConnection("{\"deviceId\":\"" + ID + "\"}", "cb1");
        BluetoothGatt gatt = ble.gatt;
        // onStop starts a 30-second countdown on the main looper. The link survives 29 seconds and
        // is closed and cleared at the 30th.
        ble.onStop(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(gatt, ble.gatt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ble.gatt);
        assertTrue(shadowOf(gatt).isClosed());
    }
}
