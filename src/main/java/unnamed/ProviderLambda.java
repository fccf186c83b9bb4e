/*
 * Builds one of two values for BleConnection on each call; any kind other than 0 gets a new
 * AdapterStateReceiver.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import kotlin.jvm.functions.Function0;

/** BleConnection's lazy values; kind 0: the Bluetooth adapter, kind 1: the adapter state receiver. */
public final class ProviderLambda implements Function0<Object> {
    private final BleConnection connection;
    private final int kind;

    public ProviderLambda(BleConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            BluetoothManager manager = (BluetoothManager) connection.context.getSystemService(Context.BLUETOOTH_SERVICE);
            // Null when the system offers no Bluetooth service; otherwise the result of
            // getAdapter, which is null on devices without Bluetooth.
            return manager == null ? null : manager.getAdapter();
        }
        return new AdapterStateReceiver(connection);
    }
}
