// Stand-in for XXPermissions (com.hjq.permissions) BLUETOOTH_CONNECT permission.
package unnamed;

/** BLUETOOTH_CONNECT from Android 12; before it the install-time BLUETOOTH permission covers it. */
public final class BluetoothConnectPermission extends StandardPermission {
    public BluetoothConnectPermission() {
        super("android.permission.BLUETOOTH_CONNECT", null, 31);
    }
}
