package unnamed;

/** BLUETOOTH_CONNECT, the Android 12 permission to connect to a Bluetooth device. */
public final class PermissionRequest extends Permission {
    @Override
    public String getName() {
        return "android.permission.BLUETOOTH_CONNECT";
    }
}
