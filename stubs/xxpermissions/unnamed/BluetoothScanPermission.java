// Stand-in for XXPermissions (com.hjq.permissions) BLUETOOTH_SCAN permission.
package unnamed;

import android.content.Context;
import android.os.Build;

/** BLUETOOTH_SCAN from Android 12; before it a scan needs the fine location permission. */
public final class BluetoothScanPermission extends StandardPermission {
    public BluetoothScanPermission() {
        super("android.permission.BLUETOOTH_SCAN", null, 31);
    }

    @Override
    public boolean isGranted(Context context, boolean strict) {
        if (Build.VERSION.SDK_INT < 31) {
            return new StandardPermission("android.permission.ACCESS_FINE_LOCATION", null, 23).isGranted(context, strict);
        }
        return super.isGranted(context, strict);
    }
}
