/*
 * Writes Base64 data to a GATT characteristic and reports the result to the web bridge under
 * callbackId. The class is itself a suspend function of a CoroutineScope, so invoking it runs
 * run(). Before writing, it takes the bridge helper's lock and arms a one-second TimeoutTask timer
 * stored on the connection. The service, characteristic and data come from requestParam, and only
 * the write type comes from writeParam.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import android.util.Base64

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorCode
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleErrorRespose
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleSuccessResponse
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.Status
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.WriteCharacteristicParam
import kotlinx.coroutines.CoroutineScope

import java.util.Timer
import java.util.UUID
import kotlin.coroutines.Continuation

// === 写特征值（写入后回调成功） ===
class WriteCharacteristicCoroutine(
    private val connection: BleConnection,
    private val requestParam: WriteCharacteristicParam,
    private val writeParam: WriteCharacteristicParam,
    private val callbackId: String,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // This sits outside the try, so a null gatt throws to the caller and no bridge reply is
        // sent.
        val gatt = connection.gatt!!
        connection.bridgeHelper.lock()
        val timer = Timer()
        timer.schedule(TimeoutTask(connection, 0), 1000L)
        synchronized(connection.bridgeHelper) { connection.timer = timer }
        try {
            // URL_SAFE expects '-' and '_' in place of '+' and '/', so standard Base64 input lands
            // in the IllegalArgumentException branch.
            val decodeData = Base64.decode(requestParam.data, Base64.NO_WRAP or Base64.URL_SAFE)
            val service = gatt.getService(UUID.fromString(requestParam.serviceId))
            val char = service.getCharacteristic(UUID.fromString(requestParam.characteristicId))
            // Zero or negative, for example 0 or -1, selects a write with response, and any
            // positive value, for example 1, selects no response.
            val writeType = if (writeParam.writeType <= 0) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            // From API 33 the call returns a status code, while older versions return a boolean
            // and need the value and write type set on the characteristic first.
            val written = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeCharacteristic(char, decodeData, writeType) == BluetoothStatusCodes.SUCCESS
            } else {
                char.value = decodeData
                char.writeType = writeType
                gatt.writeCharacteristic(char)
            }
            // Success here only means the write was started, so the reply is sent before any write
            // confirmation arrives.
            if (!written) {
                (connection.jsbridge as BridgeWebView).sendResponse(
                    BleErrorRespose(BleErrorCode.SYS_ERROR, "write characteristic failed", Status.failed),
                    callbackId
                )
                return
            }
            // 回调成功
            (connection.jsbridge as BridgeWebView).sendResponse(BleSuccessResponse(), callbackId)
        } catch (e: IllegalArgumentException) {
            // UUID.fromString also throws IllegalArgumentException, so a malformed service or
            // characteristic ID gets this same reply.
            e.printStackTrace()
            (connection.jsbridge as BridgeWebView).sendResponse(
                BleErrorRespose(BleErrorCode.SYS_ERROR, "decode data illegal", Status.failed),
                callbackId
            )
        } catch (e: Exception) {
            (connection.jsbridge as BridgeWebView).sendResponse(
                BleErrorRespose(BleErrorCode.SYS_ERROR, "unknow err ${e.message}", Status.failed),
                            callbackId
                        )
        }
    }
}
