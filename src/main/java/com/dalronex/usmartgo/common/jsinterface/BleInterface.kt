/*
 * Exposes Bluetooth Low Energy operations to web pages through a JavaScript bridge under the "ble"
 * scope, and reports adapter, connection, scan and notification events back to the page. A page
 * first calls openBluetoothAdapter, which registers a broadcast receiver and sets the opened flag
 * that discovery and adapter-state calls check. Scan results fill a device cache and are reported
 * through BleReporter. createBLEConnection keeps a single shared BluetoothGatt whose callback
 * answers the pending JS callbacks, and the service, characteristic, write and notification calls
 * all act on that one connection. Lifecycle hooks close the connection 30 seconds after the owner
 * stops unless it resumes first, and release everything on destroy.
 */
package com.dalronex.usmartgo.common.jsinterface

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import android.util.Base64
import android.webkit.JavascriptInterface

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

import bridge.BaseJsInterface
import bridge.BleReporter
import bridge.JsBridge
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.hjq.permissions.XXPermissions
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleCharacteristics
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleDevice
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorCode
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorRespose
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleService
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleSuccessResponse
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.ConnectionParam
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.DiscoveryParam
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.GetCharacteristicsParam
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.NotifyParam
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.Propertie
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.WriteCharacteristicParam
import com.dalronex.kiwiotbaselib.util.LogUtil2
import com.dalronex.usmartgo.util.ActivityStartUtil

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class BleInterface(
    private val context: Context,
    private val gson: Gson,
    private val activityStartUtil: ActivityStartUtil,
    private val lifecycleScope: LifecycleCoroutineScope,
    jsbridge: JsBridge
) : BaseJsInterface(jsbridge), DefaultLifecycleObserver {

    /**
     * Resolved on first use from the system BluetoothManager. It stays null on devices without an
     * adapter, and openBluetoothAdapter rejects that case.
     */
    private val adapter: BluetoothAdapter? by lazy(LazyThreadSafetyMode.NONE) {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    private val stateReceiver by lazy(LazyThreadSafetyMode.NONE) {
        BluetoothStateReceiver()
    }
    /**
     * Maps the scan-reported id (device.did) to the platform BluetoothDevice. Only the lazy
     * creation is synchronized; the map itself is a plain mutable map. It is cleared when
     * discovery starts and when the adapter is closed.
     */
    private val devices by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mutableMapOf<String, BluetoothDevice>()
    }

    /**
     * Turns the system adapter and ACL broadcasts into BleReporter events. It receives only the
     * three actions registered in openBluetoothAdapter.
     */
    inner class BluetoothStateReceiver() : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                // From API 33 the typed getParcelableExtra overload is used. Older releases fall
                // back to the untyped one.
                val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                } else {
                    getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                }
                when (action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // A missing extra reads as 0. Only STATE_OFF and STATE_ON are reported, so
                        // turning-on and turning-off states are ignored.
                        val state = getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                        when (state) {
                            BluetoothAdapter.STATE_OFF -> {
                                BleReporter.reportAdapterState(available = false, false)
                            }

                            BluetoothAdapter.STATE_ON -> {
                                BleReporter.reportAdapterState(
                                    available = true,
                                    discovering = adapter?.isDiscovering ?: false
                                )
                            }
                        }
                    }

                    // The EXTRA_DEVICE of an ACL broadcast identifies the remote device. Its MAC
                    // address becomes the deviceId reported to the page.
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        val deviceId = device!!.address
                        BleReporter.reportConnection(deviceId = deviceId, true)
                    }

                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        val deviceId = device!!.address
                        BleReporter.reportConnection(deviceId = deviceId, false)
                    }
                }
            }
        }
    }


    /**
     * Asks the BluetoothManager for the GATT profile state. Connecting and disconnecting both
     * count as not connected.
     */
    @SuppressLint("MissingPermission")
    private fun isConnected(device: BluetoothDevice): Boolean {
        return (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).getConnectionState(
            device,
            BluetoothProfile.GATT
        ) == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * The job waits 30 seconds and then disconnects, closes and drops the shared gatt. The
     * connection survives a brief trip to the background.
     */
    @SuppressLint("MissingPermission")
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil2.logger.log(BleUtils.TAG, "onStop")
        stopJob = lifecycleScope.launch {
            delay(30 * 1000)
            gatt?.let {
                it.disconnect()
                it.close()
            }
            gatt = null
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        LogUtil2.logger.log(BleUtils.TAG, "onPause")
    }

    /**
     * Cancelling the delayed stop job here keeps the connection when the owner returns within 30
     * seconds.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        stopJob?.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LogUtil2.logger.log(BleUtils.TAG, "onDestroy")
        // releaseAdapter acts only while the receiver is registered.
        releaseAdapter()
    }

    /**
     * Becomes true only after the receiver is registered and the adapter reports enabled.
     * Discovery and getBluetoothAdapterState refuse to run with NOT_INIT while it is false.
     */
    private var opened = false
    /**
     * Tracks whether stateReceiver is registered, so closeBluetoothAdapter unregisters it at most
     * once. It can be true while opened is still false.
     */
    private var registered = false
    /**
     * This is the standard Client Characteristic Configuration descriptor UUID. Writing it
     * switches a characteristic's notifications or indications on the remote device.
     */
    private val clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    override fun scope() = "ble"

    /**
     * Returns (value, null) on success. When Gson throws JsonSyntaxException it returns (null,
     * JSON error text), which callers return directly to the page. No other exception is caught.
     */
    private fun <T> parseParam(
        param: String,
        kclass: Class<T>,
    ): Pair<T?, String?> {
        return try {
            Pair(gson.fromJson(param, kclass), null)
        } catch (e: JsonSyntaxException) {
            Pair(
                null,
                gson.toJson(BleErrorRespose(BleErrorCode.SYS_ERROR, "param parse failed"))
            )
        }
    }

    /**
     * Opens the system Bluetooth settings through activityStartUtil. The page receives
     * BleSuccessResponse for either result code, so it learns only that the settings screen
     * returned.
     */
    @JavascriptInterface
    fun openBluetooth(data: String, cbkId: String) {
        activityStartUtil.openBluetoothSettings { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                jsbridge.respond(BleSuccessResponse(), cbkId)
            } else {
                jsbridge.respond(BleSuccessResponse(), cbkId)
            }
        }
    }

    /**
     * Each check returns its own error code in order: missing feature, missing scan and connect
     * permissions, no adapter, adapter disabled. Once opened is true, later calls skip all checks
     * and report success.
     */
    @JavascriptInterface
    fun openBluetoothAdapter(data: String, cbkId: String): String {
        if (!opened) {
            // Answers SYS_NOT_SUPPORT whenever BleUtils.checkFeature returns true for
            // FEATURE_BLUETOOTH_LE.
            if (BleUtils.checkFeature(
                    context.packageManager,
                    PackageManager.FEATURE_BLUETOOTH_LE
                )
            ) {
                return gson.toJson(BleErrorRespose(BleErrorCode.SYS_NOT_SUPPORT, ""))
            }

            // Both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must already be granted. This only checks
            // them and never requests them.
            if (!XXPermissions.isGrantedPermissions(
                    context,
                    listOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            ) {
                return gson.toJson(BleErrorRespose(BleErrorCode.NO_PERMISSION, "no permission"))
            }

            if (adapter == null) {
                return gson.toJson(
                    BleErrorRespose(
                        BleErrorCode.SYS_ERROR,
                        "unabled to initialize Bluetooth"
                    )
                )
            }

            LogUtil2.logger.log(BleUtils.TAG, "state ${adapter?.state}")

            // The receiver is registered before the enabled check. When the adapter is off, the
            // page gets BLE_NOT_OPENED but still receives the later STATE_ON report.
            context.registerReceiver(stateReceiver, IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            })
            registered = true
            // A null adapter or a disabled adapter both give BLE_NOT_OPENED, leaving opened false
            // so the next call runs every check again.
            if (adapter?.let { BleUtils.isAdapterEnabled(it) } != true) {
                return gson.toJson(BleErrorRespose(BleErrorCode.BLE_NOT_OPENED, ""))
            }
            opened = true
        }


        return gson.toJson(BleSuccessResponse())

    }

    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun startBluetoothDevicesDiscovery(data: String, cbkId: String): String {
        // The cache is cleared before the opened check, so even a rejected call empties it.
        devices.clear()
        LogUtil2.logger.log(BleUtils.TAG, "startBluetoothDevicesDiscovery $data clear cache")
        if (!opened) {
            return gson.toJson(BleErrorRespose(BleErrorCode.NOT_INIT, null))
        }

        if (!XXPermissions.isGrantedPermissions(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            )
        ) {
            return gson.toJson(BleErrorRespose(BleErrorCode.NO_PERMISSION, "no bluetooth scan permission"))
        }

        // Each requested service UUID string becomes one ScanFilter. An empty list is passed as
        // null, so the scan is not filtered.
        val filters = mutableListOf<ScanFilter>()
        val settings = ScanSettings.Builder()
        settings.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        settings.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)

        val (p, err) = parseParam(data, DiscoveryParam::class.java)
        if (err != null) return err

        p!!.services?.forEach {
            ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(it)).build().apply {
                filters.add(this)
            }
        }
        // The interval becomes the report delay in milliseconds after passing through Int. A
        // positive delay makes the scanner batch results into onBatchScanResults, while zero
        // delivers each result to onScanResult.
        p.interval?.let {
            settings.setReportDelay(it.toInt().toLong())
        }
        // Sticky matching is chosen only when allowDuplicatesKey is exactly true. A null or false
        // value keeps the default match mode.
        if (p.allowDuplicatesKey == true) {
            settings.setMatchMode(ScanSettings.MATCH_MODE_STICKY)
        }

        LogUtil2.logger.log(BleUtils.TAG, "Start scan")
        // With no adapter or no LE scanner the scan is skipped, yet success is still returned.
        adapter?.bluetoothLeScanner?.startScan(
            filters.ifEmpty { null },
            settings.build(),
            scanCallback
        )
        return gson.toJson(BleSuccessResponse())
    }

    /**
     * Both result paths store each parsed device in the cache and report it. Results that
     * BleUtils.parseScanResult turns into null are dropped from both.
     */
    @SuppressLint("MissingPermission")
    private val scanCallback = object : ScanCallback() {
        // Used when a report delay is set. All parsed devices from one batch are sent in a single
        // reportDevices call, and nothing is sent when none parse.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            val discoveries = mutableListOf<BleDevice>()
            results?.forEach { result ->
                val device = BleUtils.parseScanResult(result)
                if (device != null) {
                    discoveries.add(device)
                    devices[device.did] = result.device
                }
            }
            if (discoveries.isNotEmpty())
                BleReporter.reportDevices(*discoveries.toTypedArray())
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            LogUtil2.logger.log(BleUtils.TAG, "onScanFailed $errorCode")
        }

        // Used for immediate results. Each parsed device is reported on its own, possibly many
        // times for the same device under CALLBACK_TYPE_ALL_MATCHES.
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.let {
                val device = BleUtils.parseScanResult(result)
                if (device != null) {
                    devices[device.did] = result.device
                    BleReporter.reportDevices(device)
                }
            }
        }
    }


    /**
     * Needs opened, like start. It passes the same scanCallback instance given to startScan, which
     * is how the scanner identifies which scan to stop.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun stopBluetoothDevicesDiscovery(data: String, cbkId: String): String {
        LogUtil2.logger.log(BleUtils.TAG, "stopBluetoothDevicesDiscovery")
        if (!opened) {
            return gson.toJson(BleErrorRespose(BleErrorCode.NOT_INIT, null))
        }

        adapter?.isDiscovering

        /**
         * Call stop no matter it is scanning or not
         */
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        return gson.toJson(BleSuccessResponse())
    }

    /**
     * Reports only whether openBluetoothAdapter has succeeded. No adapter details are included in
     * the success response.
     */
    @JavascriptInterface
    fun getBluetoothAdapterState(data: String, cbkId: String): String {
        if (!opened) {
            return gson.toJson(BleErrorRespose(BleErrorCode.NOT_INIT, null))
        }
        return gson.toJson(BleSuccessResponse())
    }

    /**
     * Clears the cache and the shared connection and resets both flags. Any running scan is not
     * stopped here; releaseAdapter stops it first.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun closeBluetoothAdapter(data: String, cbkId: String): String {
        devices.clear()
        gatt?.let {
            it.disconnect()
            it.close()
        }
        LogUtil2.logger.log(BleUtils.TAG, "closeAdapter")
        gatt = null
        // The registered check keeps unregisterReceiver from being called for a receiver that was
        // never registered.
        if (registered) context.unregisterReceiver(stateReceiver)
        registered = false
        opened = false
        return gson.toJson(BleSuccessResponse())
    }

    fun releaseAdapter() {
        // The receiver stays registered after a failed open, so the page hears the adapter turn on.
        if (registered) {
            stopBluetoothDevicesDiscovery("", "")
            closeBluetoothAdapter("","")
        }
    }

    /**
     * The single active connection. Every per-device method compares its address with the
     * requested deviceId before acting.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * The pending delayed disconnect started in onStop. onResume cancels it.
     */
    private var stopJob: Job? = null

    /**
     * Names the kinds of request that wait for a GATT callback. get_service is the only kind.
     */
    enum class reqKey {
        get_service
    }

    /**
     * Holds one callback id per request kind. A second getBLEDeviceServices call before discovery
     * finishes replaces the first id, and only the newest is answered.
     */
    private val pendingRequests = mutableMapOf<reqKey, String>()
    /**
     * Allows one characteristic write in flight. Writes lock it, and it is unlocked either by
     * onCharacteristicWrite or by the one-second timer, whichever clears writeTimer first.
     */
    private val writeMutex = Mutex()
    /**
     * The timer guarding the current write. Being non-null means the lock is held for a write
     * still waiting on its callback.
     */
    private var writeTimer: Timer? = null

    /**
     * Parses deviceId, closes any previous connection, and connects without auto-connect over LE.
     * It returns null so the answer comes from the first onConnectionStateChange through cbkId. An
     * unknown or malformed address gives DEVICE_NOT_FOUND.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun createBLEConnection(data: String, cbkId: String): String? {
        LogUtil2.logger.log(BleUtils.TAG, "create conn $data ${devices}")
        val (p, err) = parseParam(data, ConnectionParam::class.java)
        if (err != null) return err

        LogUtil2.logger.log(BleUtils.TAG, "createBLEConnection $p")

        // Closing the old connection first keeps just one BluetoothGatt open. The field is
        // replaced below only when the new device is found.
        if (gatt != null) {
            gatt?.let {
                it.disconnect()
                it.close()
            }
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address. The catch turns
        // that into a null device and the DEVICE_NOT_FOUND answer.
        val device = try {
            adapter!!.getRemoteDevice(p!!.deviceId)
        } catch (ex: IllegalArgumentException) {
            null
        }

        if (device != null) {
            // Only the first connection state change answers the JS callback
            var pending = true
            gatt = device.connectGatt(context, false, object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    super.onConnectionStateChange(gatt, status, newState)
                    LogUtil2.logger.log(BleUtils.TAG, "onConnectionStateChange $status $newState")
                    // Any disconnect closes the callback's gatt and clears the shared field, so
                    // later calls report DEVICE_NOT_FOUND until the page reconnects.
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        gatt.close()
                        this@BleInterface.gatt = null
                    }
                    if (pending) {
                        pending = false
                        // Success needs both status 0 and STATE_CONNECTED. For example, status 133
                        // with STATE_DISCONNECTED answers "conn failed 133 0".
                        if (status == 0 && newState == BluetoothProfile.STATE_CONNECTED) {
                            jsbridge.respond(BleSuccessResponse(), cbkId)
                        } else {
                            jsbridge.respond(
                                BleErrorRespose(BleErrorCode.SYS_ERROR, "conn failed $status $newState"),
                                cbkId
                            )
                        }
                    }
                }

                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt,
                    characteristic: BluetoothGattCharacteristic
                ) {
                    // On API 33 and later the three-argument overload reports the value, so this
                    // one returns early and each change is reported once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        return
                    }
                    LogUtil2.logger.log(
                        BleUtils.TAG,
                        "onCharacteristicChanged old ${characteristic?.value.contentToString()}"
                    )
                    BleReporter.reportCharacteristic(
                        deviceId = gatt.device.address,
                        characteristicId = characteristic.uuid.toString(),
                        data = characteristic.value
                    )
                }

                // Receives the changed bytes as an argument rather than reading them from the
                // characteristic. Each change is forwarded with the device address and
                // characteristic UUID.
                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt,
                    characteristic: BluetoothGattCharacteristic,
                    value: ByteArray,
                ) {
                    super.onCharacteristicChanged(gatt, characteristic, value)
                    LogUtil2.logger.log(BleUtils.TAG, "onCharacteristicChanged new ${value.contentToString()}")
                    BleReporter.reportCharacteristic(
                        deviceId = gatt.device.address,
                        characteristicId = characteristic.uuid.toString(),
                        data = value
                    )
                }

                override fun onCharacteristicWrite(
                    gatt: BluetoothGatt,
                    characteristic: BluetoothGattCharacteristic?,
                    status: Int,
                ) {
                    super.onCharacteristicWrite(gatt, characteristic, status)
                    LogUtil2.logger.log(BleUtils.TAG, "onCharacteristicWrite $status")
                    // Only a write whose timer is still set unlocks the mutex, after cancelling
                    // that timer. A callback arriving after the timeout finds writeTimer null and
                    // leaves the lock alone.
                    synchronized(writeMutex) {
                        writeTimer?.let {
                            it.cancel()
                            writeTimer = null
                            writeMutex.unlock()
                        }
                    }
                }

                // Answers a waiting getBLEDeviceServices call. On success it sends the UUIDs of
                // all discovered services; otherwise it sends an error carrying the status. The
                // pending id is removed either way.
                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    LogUtil2.logger.log(BleUtils.TAG, "onServicesDiscovered")
                    // Discovery with no stored callback id is ignored.
                    pendingRequests[reqKey.get_service]?.let { pendingId ->
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            gatt.services.map {
                                BleService(it.uuid.toString())
                            }.apply {
                                jsbridge.respond(BleSuccessResponse(this), pendingId)
                            }
                        }else{
                            jsbridge.respond(BleErrorRespose(BleErrorCode.SYS_ERROR,"get service failed $status"), pendingId)
                        }
                        pendingRequests.remove(reqKey.get_service)
                    }
                }
            }, BluetoothDevice.TRANSPORT_LE)
            return null
        }
        return gson.toJson(BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device"))
    }

    /**
     * Closes the connection only when its address matches deviceId. A mismatch or no connection
     * gives DEVICE_NOT_FOUND.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun closeBLEConnection(data: String, cbkId: String): String {
        LogUtil2.logger.log(BleUtils.TAG, "closeConnection $data")
        val (p, err) = parseParam(data, ConnectionParam::class.java)
        if (err != null) return err
        if (gatt?.device?.address != p!!.deviceId) {
            return gson.toJson(BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device"))
        }

        gatt?.let {
            it.disconnect()
            it.close()
        }
        gatt = null
        return gson.toJson(BleSuccessResponse())

    }

    /**
     * Unlike the other calls, data here is the bare device address, not JSON. The service list
     * arrives later in onServicesDiscovered using the stored cbkId.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun getBLEDeviceServices(data: String, cbkId: String): String? {
        LogUtil2.logger.log(BleUtils.TAG, "getBLEDeviceServices")
        if (gatt?.device?.address != data) {
            return gson.toJson(BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device"))
        }
        // The request id is stored after discovery starts. onServicesDiscovered reads it from
        // pendingRequests to answer.
        gatt!!.discoverServices()
        pendingRequests[reqKey.get_service] = cbkId
        return null
    }

    /**
     * Reads characteristics of an already discovered service on the current connection. No GATT
     * request is made, so service discovery must have run first.
     */
    @JavascriptInterface
    fun getBLEDeviceCharacteristics(data: String, cbkId: String): String {
        val (p, err) = parseParam(data, GetCharacteristicsParam::class.java)
        if (err != null) return err
        LogUtil2.logger.log(BleUtils.TAG, "getBLEDeviceCharacteristics $data")
        if (gatt?.device?.address != p!!.deviceId) {
            return gson.toJson(BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device"))
        }

        val chars = gatt!!.getService(UUID.fromString(p.serviceId))?.characteristics
            ?: return gson.toJson(BleErrorRespose(BleErrorCode.SYS_ERROR, "not found service"))

        // Each characteristic becomes a BleCharacteristics of its UUID and a Propertie with five
        // flags. An unknown service UUID gives "not found service".
        val result = chars.map {
            val property = Propertie()
            // Tests the low eight property bits one at a time. For properties 0x1A
            // (0x10|0x08|0x02), the checks set notify, write and read. Bits matching none of the
            // five listed constants are skipped.
            for (i in 0..7) {
                when (it.properties and (1 shl i)) {
                    BluetoothGattCharacteristic.PROPERTY_READ -> {
                        property.read = true
                    }
                    BluetoothGattCharacteristic.PROPERTY_WRITE -> {
                        property.write = true
                    }
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY -> {
                        property.notify = true
                    }
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE -> {
                        property.writeNoResponse = true
                    }
                    BluetoothGattCharacteristic.PROPERTY_INDICATE -> {
                        property.indicate = true
                    }
                }
            }
            BleCharacteristics(it.uuid.toString(), property)
        }
        return gson.toJson(BleSuccessResponse(result))
    }

    /**
     * Returns null and answers cbkId from the coroutine, once the write has been issued or has
     * failed. Data is base64, and writeType above 0 selects a write without response.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun writeBLECharacteristicValue(data: String, cbkId: String): String? {
        val (p, err) = parseParam(data, WriteCharacteristicParam::class.java)
        if (err != null) return err
        if (gatt?.device?.address != p!!.deviceId) {
            return gson.toJson(BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device"))
        }

        // Work runs in lifecycleScope so waiting for the mutex does not block the JS call. It is
        // cancelled if the lifecycle is destroyed.
        lifecycleScope.launch {

            // Captured once, so this write keeps using the same connection even if the field
            // changes while it waits.
            val backup = gatt!!
            // Suspends until the previous write's callback or timer releases the lock. Writes are
            // sent one at a time.
            writeMutex.lock()
            // Release the write lock if no write callback arrives within a second
            val t = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(writeMutex) {
                            // Here this@apply is the Timer t itself. Only the timer still recorded
                            // as the current one unlocks, so a write callback that already
                            // released the lock is not unlocked twice.
                            if (writeTimer === this@apply) {
                                writeTimer = null
                                writeMutex.unlock()
                            }
                        }
                    }
                }, 1000)
            }
            synchronized(writeMutex) { writeTimer = t }

            try {
                // URL-safe base64 without wrapping. A bad string throws IllegalArgumentException
                // and is answered as "decode data illegal", and so is a malformed service or
                // characteristic UUID.
                val data = Base64.decode(p.data, Base64.URL_SAFE or Base64.NO_WRAP)
                // An unknown service makes getService return null. The chained call then throws
                // and is answered through the generic catch with the exception message.
                val char = backup.getService(UUID.fromString(p.serviceId))
                    .getCharacteristic(UUID.fromString(p.characteristicId))

                // API 33 and later takes the value and write type as arguments and returns a
                // status code. Older releases set them on the characteristic and return a boolean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val result = backup.writeCharacteristic(
                        char,
                        data,
                        if (p.writeType > 0) {
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        } else {
                            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                        }
                    )
                    LogUtil2.logger.log(BleUtils.TAG,"writeResult ${result == BluetoothGatt.GATT_SUCCESS}")
                    // The JS callback is answered once the write has been issued, with a failure
                    // when the stack refused it.
                    jsbridge.respond(if (result == BluetoothGatt.GATT_SUCCESS) BleSuccessResponse()
                        else BleErrorRespose(BleErrorCode.SYS_ERROR, "write characteristic failed"), cbkId)

                } else {
                    // The value and write type are set on the shared characteristic object before
                    // the boolean writeCharacteristic call.
                    char.value = data
                    char.writeType = if (p.writeType > 0) {
                        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    } else {
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    }
                    val result = backup.writeCharacteristic(char)
                    LogUtil2.logger.log(BleUtils.TAG,"writeResult $result")
                    jsbridge.respond(if (result) BleSuccessResponse()
                        else BleErrorRespose(BleErrorCode.SYS_ERROR, "write characteristic failed"), cbkId)
                }

            } catch (ex: IllegalArgumentException) {
                // After a refused write or an exception, no write callback follows, so the
                // one-second timer releases the lock.
                ex.printStackTrace()
                jsbridge.respond(
                    BleErrorRespose(BleErrorCode.SYS_ERROR, "decode data illegal"),
                    cbkId
                )
            } catch (ex: Exception) {
                jsbridge.respond(
                    BleErrorRespose(BleErrorCode.SYS_ERROR, "unknow err ${ex.message}"),
                    cbkId
                )
            }
        }

        return null
    }

    /**
     * Turns a characteristic's notifications or indications on or off for the current connection.
     * A missing service or characteristic gives "not found characteristic", and a false from
     * setCharacteristicNotification gives "enable failed".
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun enableCharacteristicNotification(data: String, cbkId: String): String {
        LogUtil2.logger.log(BleUtils.TAG, "enableCharacteristicNotification")
        val (p, err) = parseParam(data, NotifyParam::class.java)
        if (err != null) return err
        if (gatt?.device?.address != p!!.deviceId) {
            return gson.toJson(BleErrorRespose(BleErrorCode.DEVICE_NOT_FOUND, "not found device"))
        }

        val backup = gatt!!
        val characteristic = backup.getService(UUID.fromString(p.serviceId))
            ?.getCharacteristic(UUID.fromString(p.characteristicId))
            ?: return gson.toJson(BleErrorRespose(BleErrorCode.SYS_ERROR, "not found characteristic"))
        // The local notification switch is set first. Then the characteristic's client
        // configuration descriptor is written with the enable or disable value, and the success
        // response does not wait for that write to finish.
        if (backup.setCharacteristicNotification(
                characteristic,
                p.enabled
            )
        ) {
            // Disabling always writes the disable value. Enabling prefers notification when the
            // NOTIFY bit is set; for example, properties 0x20 (indicate only) picks the indication
            // value.
            val descValue = if (!p.enabled) {
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            } else if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            } else {
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            }
            // Only the client configuration descriptor switches notifications on the device.
            characteristic.getDescriptor(clientConfigUuid)?.let { desc ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    backup.writeDescriptor(
                        desc,
                        descValue
                    )
                } else {
                    desc.value = descValue
                    backup.writeDescriptor(desc)
                }
            }
            return gson.toJson(BleSuccessResponse())
        } else {
            return gson.toJson(
                BleErrorRespose(
                    BleErrorCode.SYS_ERROR,
                    "enable failed"
                )
            )
        }


    }

}
