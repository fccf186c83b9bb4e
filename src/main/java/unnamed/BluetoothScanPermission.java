package unnamed;

/** BLUETOOTH_SCAN, the Android 12 permission to scan for Bluetooth LE devices. */
public final class BluetoothScanPermission extends Permission {
    @Override
    public String getName() {
        return "android.permission.BLUETOOTH_SCAN";
    }
}
